package ir.obredex.app;

public final class R {

  private R() {}

  public static final class anim {
    private anim() {}

    public static final int appear = 0x7f03000c;

    public static final int bounce = 0x7f03000d;

    public static final int fadein = 0x7f03001e;

    public static final int fadein_sholder_hundred = 0x7f03001f;

    public static final int fadeout = 0x7f030020;

    public static final int fadeout_sho = 0x7f030021;

    public static final int fadeout_sholder = 0x7f030022;

    public static final int fadeout_sholder_hundred = 0x7f030023;

    public static final int fadeout_zero = 0x7f030024;

    public static final int from_bottom = 0x7f030025;

    public static final int grow = 0x7f030026;

    public static final int left_long = 0x7f030027;

    public static final int popup_hide = 0x7f03002b;

    public static final int popup_show = 0x7f03002c;

    public static final int push_down_in = 0x7f03002d;

    public static final int push_down_out = 0x7f03002e;

    public static final int push_left_in = 0x7f03002f;

    public static final int push_left_out = 0x7f030030;

    public static final int push_right_in = 0x7f030031;

    public static final int push_right_out = 0x7f030032;

    public static final int push_up_in = 0x7f030033;

    public static final int push_up_in_sisad = 0x7f030034;

    public static final int push_up_out = 0x7f030035;

    public static final int right_long = 0x7f030036;

    public static final int rotation = 0x7f030037;

    public static final int scale_down = 0x7f030038;

    public static final int scale_from = 0x7f030039;

    public static final int scale_from_long = 0x7f03003a;

    public static final int scale_to = 0x7f03003b;

    public static final int scale_up = 0x7f03003c;

    public static final int shake = 0x7f03003d;

    public static final int shrink_grow_to_miidle = 0x7f03003e;

    public static final int shrink_to_miidle = 0x7f03003f;

    public static final int slide_down = 0x7f030040;

    public static final int slide_right = 0x7f030041;

    public static final int testanim = 0x7f030042;

    public static final int testanimshort = 0x7f030043;

    public static final int testanimshortkeft = 0x7f030044;

    public static final int to_bottom = 0x7f030045;
  }

  public static final class color {
    private color() {}

    public static final int backColor = 0x7f05001d;

    public static final int black = 0x7f050022;

    public static final int black_alpha = 0x7f050023;

    public static final int blue = 0x7f050024;

    public static final int blue_light = 0x7f050025;

    public static final int brown = 0x7f05002c;

    public static final int brown_light = 0x7f05002d;

    public static final int colorAccent = 0x7f050039;

    public static final int colorPrimary = 0x7f05003a;

    public static final int colorPrimaryDark = 0x7f05003b;

    public static final int colorSelection = 0x7f05003c;

    public static final int divider = 0x7f050072;

    public static final int gray = 0x7f050077;

    public static final int gray_back = 0x7f050078;

    public static final int green = 0x7f050079;

    public static final int green_light = 0x7f05007a;

    public static final int green_light_light = 0x7f05007b;

    public static final int highlight = 0x7f05007c;

    public static final int highlight_for_selected_blue = 0x7f05007d;

    public static final int highlight_for_selected_purple = 0x7f05007e;

    public static final int highlight_for_selected_red = 0x7f05007f;

    public static final int highlight_for_selected_yellow = 0x7f050080;

    public static final int ic_launcher_background = 0x7f050083;

    public static final int icons = 0x7f050084;

    public static final int lightBlue = 0x7f050085;

    public static final int line = 0x7f050086;

    public static final int orange = 0x7f0500de;

    public static final int primary_text = 0x7f0500e3;

    public static final int purple = 0x7f0500e8;

    public static final int red = 0x7f0500ea;

    public static final int red_light = 0x7f0500eb;

    public static final int red_light_light = 0x7f0500ec;

    public static final int secondary_text = 0x7f0500ef;

    public static final int white_alpha = 0x7f0500fe;

    public static final int white_color = 0x7f0500ff;

    public static final int yellow = 0x7f050100;

    public static final int yellow_light = 0x7f050101;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_action_back = 0x7f070081;

    public static final int ic_action_download = 0x7f070082;

    public static final int ic_action_refresh = 0x7f070083;

    public static final int load = 0x7f07008a;

    public static final int loading = 0x7f07008b;

    public static final int no_net = 0x7f0700a0;

    public static final int splash = 0x7f0700ad;
  }

  public static final class font {
    private font() {}

    public static final int font_regular = 0x7f080000;

    public static final int sh_regular = 0x7f080001;
  }

  public static final class id {
    private id() {}

    public static final int appVersion = 0x7f09004c;

    public static final int btnLCick = 0x7f09005f;

    public static final int btnTry = 0x7f090060;

    public static final int customToolbar = 0x7f090080;

    public static final int frmContainerError = 0x7f0900b2;

    public static final int frmContainerLoading = 0x7f0900b3;

    public static final int frmContainerNoNet = 0x7f0900b4;

    public static final int imgIcon = 0x7f0900ca;

    public static final int imgLogo = 0x7f0900cb;

    public static final int imgNoNet = 0x7f0900cc;

    public static final int mainLayout = 0x7f0900e0;

    public static final int notifDetail = 0x7f09011c;

    public static final int notifIcon = 0x7f09011d;

    public static final int notifTitle = 0x7f09011e;

    public static final int progress = 0x7f090134;

    public static final int tvSlang = 0x7f0901a5;

    public static final int webview = 0x7f0901ad;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0c001c;

    public static final int activity_splash = 0x7f0c001d;

    public static final int custom_ui_notification = 0x7f0c0021;

    public static final int dialog_loading = 0x7f0c0031;

    public static final int fragment_error = 0x7f0c0032;

    public static final int fragment_no_internet = 0x7f0c0033;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_foreground = 0x7f0d0001;

    public static final int ic_launcher_round = 0x7f0d0002;
  }

  public static final class string {
    private string() {}

    public static final int NoInternetConnection = 0x7f100000;

    public static final int app_name = 0x7f100024;

    public static final int back = 0x7f100026;

    public static final int backExit = 0x7f100027;

    public static final int default_web_client_id = 0x7f100042;

    public static final int exit_title = 0x7f100044;

    public static final int firebase_database_url = 0x7f10004c;

    public static final int gcm_defaultSenderId = 0x7f10004d;

    public static final int google_api_key = 0x7f10004e;

    public static final int google_app_id = 0x7f10004f;

    public static final int google_crash_reporting_api_key = 0x7f100050;

    public static final int google_storage_bucket = 0x7f100051;

    public static final int home = 0x7f100053;

    public static final int loadingTxt = 0x7f100056;

    public static final int no_net_two_lng = 0x7f100089;

    public static final int project_id = 0x7f10008f;

    public static final int refresh = 0x7f100090;

    public static final int splashLogo = 0x7f100092;

    public static final int this_is_an_image = 0x7f100094;

    public static final int tryAgain = 0x7f100095;

    public static final int ttyAgain = 0x7f100096;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme = 0x7f110008;

    public static final int AppTheme_Dialog_FullWidth = 0x7f110009;

    public static final int MyCustomToolbarTheme = 0x7f1100f3;
  }

  public static final class xml {
    private xml() {}

    public static final int provider_paths = 0x7f130001;
  }
}
