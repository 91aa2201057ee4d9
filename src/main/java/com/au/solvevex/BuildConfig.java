package com.au.solvevex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.au.solvevex.logan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "logan";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "'5.5'";
  public static final String EWNURL = "https://alerts.example/exo/phoneapp4JSON.asmx";
  public static final String support_email = "support@alerts.example";
  public static final String app_ver_numb = "4.0.65";
  public static final String alert_webservice = "GetGroupsList";
  public static final String app_id = "YOUR_APP_ID";
  public static final boolean TestNotification = false;
  public static final boolean show_group_code = false;
  public static final boolean ask_to_logout = true;
  public static final Boolean mobile_number = true;
  public static final Boolean scroll_homescreen = false;
  public static final Boolean show_alerts_map = false;
  public static final Double start_latitude = -27.775;
  public static final Double start_longitude = 153.0619;
  public static final boolean hamburger = false;
}
