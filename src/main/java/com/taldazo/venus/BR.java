/*
 * Compile-time ids for the app's data-binding variables: _all is 0 and the rest run from 1 to 47
 * in case-sensitive alphabetical order of the names. Code should use these constants by name,
 * since the numbers have meaning only alongside the mapper's lookup table.
 */
package com.taldazo.venus;

/**
 * Ids of the data-binding variables, numbered as the mapper's InnerBrLookup table names them.
 */
public class BR {
  /**
   * _all stands for every variable at once, as data binding uses it to refresh all bound values.
   */
  public static final int _all = 0;
  public static final int callEnable = 1;
  public static final int chatNameOrNickname = 2;
  public static final int comment = 3;
  public static final int contentStr = 4;
  public static final int conversationEntity = 5;
  /**
   * groupMember and groupMembers are distinct variables with ids 6 and 7.
   */
  public static final int groupMember = 6;
  public static final int groupMembers = 7;
  public static final int hasTipped = 8;
  public static final int highlight = 9;
  public static final int isChangeSize = 10;
  public static final int isClearScreen = 11;
  public static final int isDebug = 12;
  public static final int isFirstRecharge = 13;
  public static final int isGroup = 14;
  public static final int isGroupChat = 15;
  public static final int isLoading = 16;
  public static final int isModerator = 17;
  public static final int isNewGifter = 18;
  /**
   * isOnwer (19) and isOwner (21) are distinct variables, so setting one leaves bindings on the
   * other unchanged.
   */
  public static final int isOnwer = 19;
  public static final int isOtherMessage = 20;
  public static final int isOwner = 21;
  public static final int isPerformer = 22;
  public static final int isShowDiamonds = 23;
  public static final int isShowOnline = 24;
  public static final int level = 25;
  public static final int livePackage = 26;
  public static final int loginData = 27;
  public static final int messageEntity = 28;
  public static final int missionGiftRData = 29;
  public static final int note = 30;
  public static final int online = 31;
  public static final int openLevel = 32;
  public static final int portrait = 33;
  public static final int ranking = 34;
  public static final int recipient = 35;
  public static final int scanQrEnabled = 36;
  public static final int settingsIncomeEnabled = 37;
  public static final int settingsMyMembership = 38;
  public static final int showCoins = 39;
  public static final int showPaymentCards = 40;
  public static final int showVipBadge = 41;
  public static final int statusBarHeight = 42;
  public static final int timestamp = 43;
  public static final int uploadSqliteEnable = 44;
  public static final int userData = 45;
  public static final int videoLandscapeMode = 46;
  /**
   * websiteData has the highest id, so valid ids run 0 to 47.
   */
  public static final int websiteData = 47;
}
