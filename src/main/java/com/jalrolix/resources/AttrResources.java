/*
 * Fixed integer identifiers for attribute resources, one static final int per name, which the Java
 * compiler inlines into any class that reads them, so changing a value needs those classes
 * rebuilt. The 69 values are distinct and fill 0x7f010000 through 0x7f010044 with no gaps, but
 * declaration order and numeric order part in one place, so a new identifier must be checked
 * against the whole set rather than the previous line.
 */
package com.jalrolix.resources;

public final class AttrResources {
  /**
   * From mode through unselectedColor the values rise by one per line, 0x7f010000 to 0x7f010028.
   */
  public static final int mode = 0x7f010000;
  public static final int viewAbove = 0x7f010001;
  public static final int viewBehind = 0x7f010002;
  public static final int behindOffset = 0x7f010003;
  public static final int behindWidth = 0x7f010004;
  public static final int behindScrollScale = 0x7f010005;
  public static final int touchModeAbove = 0x7f010006;
  public static final int touchModeBehind = 0x7f010007;
  public static final int shadowDrawable = 0x7f010008;
  public static final int shadowWidth = 0x7f010009;
  public static final int fadeEnabled = 0x7f01000a;
  public static final int fadeDegree = 0x7f01000b;
  public static final int selectorEnabled = 0x7f01000c;
  public static final int selectorDrawable = 0x7f01000d;
  public static final int adSize = 0x7f01000e;
  public static final int adSizes = 0x7f01000f;
  public static final int adUnitId = 0x7f010010;
  public static final int mapType = 0x7f010011;
  public static final int cameraBearing = 0x7f010012;
  public static final int cameraTargetLat = 0x7f010013;
  public static final int cameraTargetLng = 0x7f010014;
  public static final int cameraTilt = 0x7f010015;
  public static final int cameraZoom = 0x7f010016;
  public static final int uiCompass = 0x7f010017;
  public static final int uiRotateGestures = 0x7f010018;
  public static final int uiScrollGestures = 0x7f010019;
  public static final int uiTiltGestures = 0x7f01001a;
  public static final int uiZoomControls = 0x7f01001b;
  public static final int uiZoomGestures = 0x7f01001c;
  public static final int useViewLifecycle = 0x7f01001d;
  public static final int zOrderOnTop = 0x7f01001e;
  public static final int vpiCirclePageIndicatorStyle = 0x7f01001f;
  public static final int vpiIconPageIndicatorStyle = 0x7f010020;
  public static final int vpiLinePageIndicatorStyle = 0x7f010021;
  public static final int vpiTitlePageIndicatorStyle = 0x7f010022;
  public static final int vpiTabPageIndicatorStyle = 0x7f010023;
  public static final int vpiUnderlinePageIndicatorStyle = 0x7f010024;
  public static final int centered = 0x7f010025;
  public static final int selectedColor = 0x7f010026;
  public static final int strokeWidth = 0x7f010027;
  public static final int unselectedColor = 0x7f010028;
  /**
   * lineWidth and gapWidth take 0x7f01002e and 0x7f01002f, the slots after strokeColor's
   * 0x7f01002d further down, even though they are declared ahead of fillColor at 0x7f010029.
   */
  public static final int lineWidth = 0x7f01002e;
  public static final int gapWidth = 0x7f01002f;
  /**
   * fillColor through strokeColor resume at 0x7f010029, right after unselectedColor's 0x7f010028,
   * and fill the five slots up to 0x7f01002d.
   */
  public static final int fillColor = 0x7f010029;
  public static final int pageColor = 0x7f01002a;
  public static final int radius = 0x7f01002b;
  public static final int snap = 0x7f01002c;
  public static final int strokeColor = 0x7f01002d;
  /**
   * From clipPadding at 0x7f010030 onward, declaration order matches numeric order again, one step
   * per line up to orientation at 0x7f010044.
   */
  public static final int clipPadding = 0x7f010030;
  public static final int footerColor = 0x7f010031;
  public static final int footerLineHeight = 0x7f010032;
  public static final int footerIndicatorStyle = 0x7f010033;
  public static final int footerIndicatorHeight = 0x7f010034;
  public static final int footerIndicatorUnderlinePadding = 0x7f010035;
  public static final int footerPadding = 0x7f010036;
  public static final int linePosition = 0x7f010037;
  public static final int selectedBold = 0x7f010038;
  public static final int titlePadding = 0x7f010039;
  public static final int topPadding = 0x7f01003a;
  public static final int fades = 0x7f01003b;
  public static final int fadeDelay = 0x7f01003c;
  public static final int fadeLength = 0x7f01003d;
  public static final int bgColumnColor = 0x7f01003e;
  public static final int columnColor = 0x7f01003f;
  public static final int columnWidth = 0x7f010040;
  public static final int columnMargin = 0x7f010041;
  public static final int normalColor = 0x7f010042;
  public static final int pressColor = 0x7f010043;
  public static final int orientation = 0x7f010044;
}
