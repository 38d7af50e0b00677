/*
 * Full-screen update dialog that shows download progress through a progress bar and a text label,
 * and can swap the bar for an install button. Callers set the bar's maximum and current value as
 * work proceeds, then call showInstallView to reveal the button with its click listener.
 */
package cn.mividor.extension.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mividor.extension.util.RHelper;

public class MyUpdateDialog extends Dialog {
	Button btn_install_apk;
	private ProgressBar mUpdateGamePB;
	private TextView tv_update_pb;

	public MyUpdateDialog(Context context, int imgID) {
		super(context, RHelper.getStyleResIDByName(context, "gyupdatedialog"));
		this.setContentView(RHelper.getLayoutResIDByName(context,
				"layout_update_game"));
		// The window fills the screen.
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The findViewById calls below need the content view set first; before setContentView they
		// would find nothing.
		mUpdateGamePB = (ProgressBar) this.findViewById(RHelper
				.getIdResIDByName(context, "pb_updategamepb"));
		tv_update_pb = (TextView) this.findViewById(RHelper.getIdResIDByName(
				context, "tv_updategame_progress"));
		btn_install_apk = (Button) this.findViewById(RHelper.getIdResIDByName(
				context, "btn_install_apk"));
	}

	public void setUpdateTvPb(String content) {
		tv_update_pb.setText(content);
	}

	public void setUpdateSumProgress(int sumProgress) {
		mUpdateGamePB.setMax(sumProgress);
	}

	public int getUpdateSumProgress(){
		return mUpdateGamePB.getMax();
	}

	public void setUpdateGamePB(int progress) {
		mUpdateGamePB.setProgress(progress);
	}

	public int getUpdateGamePB() {
		return mUpdateGamePB.getProgress();
	}

	/**
	 * 显示安装界面
	 * 
	 * @param listener
	 */
	public void showInstallView(View.OnClickListener listener) {
		// The bar is hidden with GONE so it frees its space; the progress text stays as it is, and
		// the listener replaces any earlier one on the button.
		btn_install_apk.setVisibility(View.VISIBLE);
		mUpdateGamePB.setVisibility(View.GONE);
		btn_install_apk.setOnClickListener(listener);
	}

}
