package ru.privatia;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.privatia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 55;
  public static final String VERSION_NAME = "3.7";
public static final long TIMESTAMP = 1629964822571L;

public static final String BUILD_TIME = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.ENGLISH).format(new Date(1629964822581L));
}
