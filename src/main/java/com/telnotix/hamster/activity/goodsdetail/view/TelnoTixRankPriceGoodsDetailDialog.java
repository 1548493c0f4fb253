/*
 * Shows a list of rank prices in a bottom-anchored dialog that spans the display width and three
 * quarters of its height. Everything is built in the constructor: the layout is inflated, view
 * fields are bound, the window is positioned and sized, a RankPriceAdapter fills the list, and
 * both the confirm text and close icon are set to dismiss. Callers then drive it only through show
 * and dismiss, which act on the one Dialog held in the dialog field.
 */
package com.telnotix.hamster.activity.goodsdetail.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.activity.goodsdetail.adapter.RankPriceAdapter;
import com.telnotix.hamster.model.TelnoTix_RANK_PRICES;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

public class TelnoTixRankPriceGoodsDetailDialog {

    @BindView(R.id.iv_rank_price_close)
    ImageView ivRankPriceClose;
    @BindView(R.id.lv_rank_price)
    ListView lvRankPrice;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private Context context;
    /**
     * Replaced in the constructor by the caller's list, so this empty list is only seen before
     * construction finishes; the same reference goes to the adapter.
     */
    private ArrayList<TelnoTix_RANK_PRICES> rankPrices = new ArrayList<>();

    private Dialog dialog;


    @SuppressLint("NewApi")
    public TelnoTixRankPriceGoodsDetailDialog(Context context, ArrayList<TelnoTix_RANK_PRICES> rankPrices) {
        this.context = context;
        this.rankPrices = rankPrices;
        // Building here means the dialog field is set by the time show or dismiss can be called.
        setupDialog();
    }

    @SuppressLint("InflateParams")
    private void setupDialog() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display d = manager.getDefaultDisplay();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_goodsdetail_rank_price, null);
        // Must run before lvRankPrice, tvSure and ivRankPriceClose are used below; they are null
        // until bound.
        ButterKnife.bind(this, view);

        view.setMinimumWidth(d.getWidth());

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();

        // When getWindow returns null the gravity and size changes are skipped and the style's
        // layout applies.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = d.getWidth();
            // Integer math is ordered so precision survives: a 1280 pixel tall display gives 1280
            // * 3 / 4 = 960, whereas 3 / 4 evaluated first is 0.
            lp.height = d.getHeight() * 3 / 4;

            window.setAttributes(lp);
        }

        RankPriceAdapter adapter = new RankPriceAdapter(context, rankPrices);
        lvRankPrice.setAdapter(adapter);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ivRankPriceClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
