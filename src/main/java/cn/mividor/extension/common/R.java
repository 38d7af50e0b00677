package cn.mividor.extension.common;

public final class R {
    public static final class color {
        public static final int adapter_black_de=0x7f050000;
        public static final int adapter_card_shadow=0x7f050004;
        public static final int adapter_red=0x7f050001;
        public static final int adapter_transparent=0x7f050005;
        public static final int adapter_white=0x7f050003;
        public static final int online_server_backgroud=0x7f050002;
    }
    public static final class dimen {
         public static final int action_button_height=0x7f060000;
        public static final int action_button_text_size=0x7f060001;
        public static final int action_button_min_width=0x7f060002;
        public static final int action_button_padding_horizontal=0x7f060003;
    }
    public static final class drawable {
    	public static final int adapter_dialog_bg=0x7f020000;
    	public static final int adapter_dialog_wait_window=0x7f020001;
    	public static final int adapter_logo=0x7f020002;
    	public static final int adapter_sdk_loading=0x7f020003;
        public static final int dialog_basebackground=0x7f020004;
        public static final int dialog_window=0x7f020005;
        public static final int flying_pig_web_progress_drawable=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int material_button=0x7f020008;
        public static final int material_button_normal=0x7f020009;
        public static final int material_button_pressed=0x7f02000a;
        public static final int shape_progressbar_bg=0x7f02000b;
        public static final int shape_progressbar_mini=0x7f02000c;
        public static final int share_cancel=0x7f02000d;
        public static final int web_close=0x7f02000e;
        public static final int web_left=0x7f02000f;
        public static final int web_left_invisiable=0x7f020010;
        public static final int web_refresh=0x7f020011;
        public static final int web_right=0x7f020012;
        public static final int web_right_invisiable=0x7f020013;
        public static final int wechat=0x7f020014;
        public static final int wechat_people=0x7f020015;
        public static final int weibo=0x7f020016;
    }

    public static final class id {
        public static final int btn_back=0x7f0a0028;
        public static final int btn_close=0x7f0a002b;
        public static final int btn_install_apk=0x7f0a002e;
        public static final int btn_n=0x7f0a0024;
        public static final int btn_next=0x7f0a0029;
        public static final int btn_p=0x7f0a0025;
        public static final int btn_refresh=0x7f0a002a;
        public static final int buttonLayout=0x7f0a0023;
        public static final int contentView=0x7f0a001c;
        public static final int gv_content_root=0x7f0a001e;
        public static final int img_gysplash=0x7f0a002c;
        public static final int material_background=0x7f0a001b;
        public static final int message=0x7f0a0021;
        public static final int message_content_root=0x7f0a001f;
        public static final int message_content_view=0x7f0a0020;
        public static final int pb_updategamepb=0x7f0a002d;
        public static final int pb_web_progress=0x7f0a0026;
        public static final int rl_adapter_cancel=0x7f0a0018;
        public static final int rl_adapter_wechat=0x7f0a0016;
        public static final int rl_adapter_wechattimeline=0x7f0a0015;
        public static final int rl_adapter_weibo=0x7f0a0017;
        public static final int rl_loging=0x7f0a0019;
        public static final int rl_wait_content=0x7f0a001a;
        public static final int title=0x7f0a001d;
        public static final int tv_message=0x7f0a0022;
        public static final int tv_updategame_progress=0x7f0a002f;
        public static final int wv_content=0x7f0a0027;
    }
    public static final class layout {
    	public static final int adapter_dialog_loading=0x7f030001;
    	public static final int adapter_sharedialog_layout=0x7f030002;
        public static final int adapter_widget_loading=0x7f030003;
        public static final int dialog_material_dialog=0x7f030004;
        public static final int gy_activity_web_content=0x7f030005;
        public static final int layout_splash=0x7f030006;
        public static final int layout_update_game=0x7f030007;
        
    }
    public static final class string {
    	public static final int btn_cancel=0x7f070001;
        public static final int dialog_sharetitle=0x7f070002;
        public static final int error_replace_explanation=0x7f070000;
    }
    public static final class style {
    	public static final int ActionButton=0x7f080003;
    	public static final int StyleProgressBarMini=0x7f080002;
    	public static final int adapter_dialog_white=0x7f080001;
        public static final int adapter_draw_dialog=0x7f080000;
        public static final int AppBaseTheme=0x7f080004;
        public static final int AppTheme=0x7f080005;
        public static final int gydialog=0x7f080006;
        public static final int gyupdatedialog=0x7f080007;
    }
}
