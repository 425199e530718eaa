package app.cache.core.lifecycle.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.djzf.mi.R;

import app.cache.base.app.state.ContextHolder;
import sdk.support.core.util.common.Logger2;
import app.cache.base.util.common.UiHandler;
import app.support.text.codec.impl.StringDecoder;
import app.support.text.codec.impl.TextDecoder;

public class ExitDialogWorker extends Worker {

    public ExitDialogWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        TextDecoder.decode(new byte[]{}, 71);
    }

    public static void showDialog(ExitDialogWorker worker, Context context) {
        worker.buildDialog(context);
    }

    @Override
    public Result doWork() {
        Logger2.log(StringDecoder.decode(new byte[]{}, 87), TextDecoder.decode(new byte[]{}, 33));
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = ContextHolder.getInstance().getContext();
                showDialog(ExitDialogWorker.this, context);
            }
        });
        return Result.success();
    }

    public final void buildDialog(final Context context) {
        Activity hostActivity = ContextHolder.getInstance().getActivity();
        // 参数校验
        if (hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed()) {
            return;
        }
        final Dialog dialog = new Dialog(hostActivity, R.style.dfk);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.epd, null);
        dialog.setContentView(dialogView);
        TextView content = dialogView.findViewById(R.id.usk);
        String contentTxt = context.getString(R.string.bt9);
        content.setText(contentTxt);

        View mBtn = dialogView.findViewById(R.id.chb);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300f);
                alphaAnimator.start();
                System.exit(0);

            }
        });
        dialog.setCancelable(false); //点击外部不可dismiss
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
