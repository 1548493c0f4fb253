/*
 * Draws a Code 128 barcode into a Bitmap with ZXing, optionally adding the encoded text centred in
 * a white strip below the bars. Encoding failures return null instead of throwing.
 */
package com.telnotix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 条形码（Code128）
 */
public class BarCodeUtil {

    /**
     * @param contents 条形码内容
     * @param width    宽
     * @param height   条码高
     * @param showText 是否在条码下方显示内容
     * @return 条形码图片，生成失败时为 null
     */
    public static Bitmap createBarCode(Context context, String contents, int width, int height, boolean showText) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Zero margin lets the bars reach the bitmap edges; any quiet zone must come from the
        // surrounding layout.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // The matrix size may differ from the requested width and height, so the bitmap takes the
        // matrix's own dimensions.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap barCode = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        barCode.setPixels(pixels, 0, w, 0, 0, w, h);
        if (!showText) {
            return barCode;
        }

        // 条码下方加上内容文字
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Text size is a fifth of the bar height: 200-pixel bars give 40-pixel text.
        paint.setTextSize(h / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The strip below is 1.5 text sizes tall, 60 pixels in that example, making the final
        // bitmap 260 pixels high.
        int textHeight = (int) (paint.getTextSize() * 1.5f);
        Bitmap bitmap = Bitmap.createBitmap(w, h + textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(barCode, 0, 0, null);
        // With centre alignment, x is the text's midpoint; the baseline sits 1.15 text sizes below
        // the bars, 46 pixels in the example, leaving room inside the 60-pixel strip for letters
        // that drop below it.
        canvas.drawText(contents, w / 2f, h + paint.getTextSize() * 1.15f, paint);
        return bitmap;
    }
}
