/*
 * Title bar for the floating window: it inflates a named layout into itself, then exposes a hook
 * for clicks on the back image, the title text, and a way to hide the back image. Resources are
 * resolved by name through RHelper, so the layout must hold views with the ids used below.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.gyyxsdk.utils.RHelper;

/**
 * 自定义悬浮窗标题栏
 */
public class FloatCustToolbar extends RelativeLayout {

    private ImageView ivFloatBackImage;
    private TextView tvFloatTitleName;

    /**
     * Inflates the layout and binds both child views; the one-argument constructor comes here too.
     */
    public FloatCustToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the children directly to the toolbar, so the
        // findViewById calls below search them.
        inflater.inflate(RHelper.getLayoutResIDByName(context, "flypig_float_custome_titlebar"), this);

        ivFloatBackImage = (ImageView) findViewById(RHelper.getIdResIDByName(context, "iv_floatbar_left_image"));
        tvFloatTitleName = (TextView) findViewById(RHelper.getIdResIDByName(context, "tv_floatbar_txt"));
    }

    public FloatCustToolbar(Context context) {
        this(context, null);
    }

    /**
     * 设置左侧返回按钮点击事件
     *
     * @param listener
     */
    public void setOnLeftImageClickListener(final OnLeftImageClickListener listener) {
        // Each call replaces the earlier click handler; with a null listener, clicks do nothing.
        ivFloatBackImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(v);
                }
            }
        });
    }

    /**
     * 左侧返回按钮点击回调
     */
    public interface OnLeftImageClickListener {
        void onImageClick(View view);
    }

    /**
     * 设置标题栏文字
     *
     * @param txt
     */
    public void setTitleText(String txt) {
        tvFloatTitleName.setClickable(false);
        tvFloatTitleName.setText(txt);
    }

    /**
     * 隐藏左侧返回按钮
     */
    public void setLeftImageGone() {
        // GONE rather than INVISIBLE, so the image also stops taking layout space; nothing here
        // shows it again.
        ivFloatBackImage.setVisibility(View.GONE);
    }
}
