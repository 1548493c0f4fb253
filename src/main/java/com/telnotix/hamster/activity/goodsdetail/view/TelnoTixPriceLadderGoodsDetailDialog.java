/*
 * Shows a list of price ladder entries in a dialog anchored to the bottom of the screen, three
 * quarters of the display tall and full display width. The constructor stores the context and list
 * and builds everything at once: it inflates the layout, binds the view fields, sizes the window,
 * attaches a PriceLadderAdapter to the list and wires both the confirm text and close icon to
 * dismiss. After construction the caller only uses show and dismiss, which forward to the single
 * Dialog held in the dialog field.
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

import com.telnotix.hamster.activity.goodsdetail.adapter.PriceLadderAdapter;
import com.telnotix.hamster.model.TelnoTix_PRICE_LADDER;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

public class TelnoTixPriceLadderGoodsDetailDialog {

    @BindView(R.id.iv_price_ladder_close)
    ImageView ivPriceLadderClose;
    @BindView(R.id.lv_price_ladder)
    ListView lvPriceLadder;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private Context context;
    /**
     * The empty list is only a starting value; the constructor replaces it with the caller's list
     * reference, which is then handed straight to the adapter.
     */
    private ArrayList<TelnoTix_PRICE_LADDER> priceLadders = new ArrayList<>();

    private Dialog dialog;


    @SuppressLint("NewApi")
    public TelnoTixPriceLadderGoodsDetailDialog(Context context, ArrayList<TelnoTix_PRICE_LADDER> priceLadder) {
        this.context = context;
        this.priceLadders = priceLadder;
        // Setup runs inside the constructor, so dialog is already built when show or dismiss is
        // first called.
        setupDialog();
    }

    @SuppressLint("InflateParams")
    private void setupDialog() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display d = manager.getDefaultDisplay();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_goodsdetail_price_ladder, null);
        // Binding has to come before the adapter and listeners below, because until then
        // lvPriceLadder, tvSure and ivPriceLadderClose are still null.
        ButterKnife.bind(this, view);

        view.setMinimumWidth(d.getWidth());

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();

        // getWindow can return null, in which case the bottom gravity and custom size are skipped
        // and the dialog keeps its style's layout.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = d.getWidth();
            // Multiplying before dividing keeps the integer result usable: a 1920 pixel tall
            // display gives 1920 * 3 / 4 = 1440, while 3 / 4 first would be 0.
            lp.height = d.getHeight() * 3 / 4;

            window.setAttributes(lp);
        }

        PriceLadderAdapter adapter = new PriceLadderAdapter(context, priceLadders);
        lvPriceLadder.setAdapter(adapter);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ivPriceLadderClose.setOnClickListener(new View.OnClickListener() {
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
