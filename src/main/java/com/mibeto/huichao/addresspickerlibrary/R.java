package com.mibeto.huichao.addresspickerlibrary;

public final class R {
  private R() {}

  public static final class anim {
    public static final int loading_animation = 2130772003;

    public static final int push_bottom_in = 2130772010;

    public static final int push_bottom_out = 2130772011;

    private anim() {}
  }

  public static final class color {
    public static final int text_color = 2131099897;

    private color() {}
  }

  public static final class dimen {
    public static final int activity_horizontal_margin = 2131165260;

    public static final int activity_vertical_margin = 2131165261;

    private dimen() {}
  }

  public static final class drawable {
    public static final int loading = 2131231109;

    public static final int progress_dialog_bg = 2131231149;

    public static final int wheel_hight_bg = 2131231183;

    private drawable() {}
  }

  public static final class id {
    public static final int cancel = 2131296507;

    public static final int citiesWheel = 2131296562;

    public static final int countiesWheel = 2131296613;

    public static final int dialog_view = 2131296669;

    public static final int done = 2131296679;

    public static final int img = 2131296865;

    public static final int provinceWheel = 2131297251;

    public static final int tipTextView = 2131297548;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 2131492978;

    public static final int dialog_city_picker = 2131493104;

    public static final int loading_dialog = 2131493232;

    public static final int wheel_text = 2131493289;

    private layout() {}
  }

  public static final class string {
    public static final int action_settings = 2131755173;

    public static final int app_name = 2131755192;

    public static final int hello_world = 2131755383;

    private string() {}
  }

  public static final class style {
    public static final int AnimBottom = 2131820549;

    public static final int AppBaseTheme = 2131820564;

    public static final int AppTheme = 2131820565;

    public static final int loading_dialog = 2131821144;

    private style() {}
  }
}
