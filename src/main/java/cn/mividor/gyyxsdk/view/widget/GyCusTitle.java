/*
 * Dialog title widget: inflates a title layout into itself and lets callers set the title text.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.gyyxsdk.utils.RHelper;

public class GyCusTitle extends RelativeLayout {
    private RelativeLayout layout = null;
    TextView mTvTitle;

    public GyCusTitle(Context context) {
        super(context);
        init(context);
    }

    public GyCusTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GyCusTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor calls this directly; layout starts null, so inflation and binding happen
     * once, and inflating with this as root attaches the title view to this widget.
     */
    private void init(final Context context) {
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflater.inflate(RHelper.getLayoutResIDByName(context, "flypig_widget_dialog_title"), this);

            mTvTitle = (TextView) layout.findViewById(RHelper.getIdResIDByName(context,"tv_title_txt"));

        }


    }

    /**
     * Sets the text on the view found by the id tv_title_txt in the inflated layout.
     */
    public void setTitleTxt(String titleTxt){
        mTvTitle.setText(titleTxt);
    }
}
