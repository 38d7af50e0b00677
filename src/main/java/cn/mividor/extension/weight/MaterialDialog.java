/*
 * Wraps a platform Dialog whose layout and child views are found by resource name through RHelper.
 * The constructor builds it without a title and not cancelable. Callers set the title, message and
 * buttons, then call show, and close it with dismiss.
 */
package cn.mividor.extension.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.mividor.extension.util.RHelper;

/**
 * 提示对话框：标题、内容和两个按钮
 */
public class MaterialDialog {
	private final Dialog dialog;
	private final Context context;

	public MaterialDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(RHelper.getLayoutResIDByName(context, "dialog_material_dialog"));
		// Back key and outside taps do not close the dialog; only dismiss does.
		dialog.setCancelable(false);
	}

	private View find(String id) {
		return dialog.findViewById(RHelper.getIdResIDByName(context, id));
	}

	public void setTitle(String title) {
		((TextView) find("title")).setText(title);
	}

	public void setMessage(String message) {
		((TextView) find("message")).setText(message);
	}

	private void setButton(String id, String text, View.OnClickListener listener) {
		Button button = (Button) find(id);
		button.setText(text);
		button.setOnClickListener(listener);
		// A button shows only once it is set, so an unset button keeps the visibility the layout
		// gives it.
		button.setVisibility(View.VISIBLE);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setButton("btn_p", text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		setButton("btn_n", text, listener);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
