/*
 * Gives each bindable property name a fixed integer id for the Android data binding library, so
 * code can name a property by number, as in notifyPropertyChanged(BR.title), instead of by string.
 * The names run in plain character-code order and the ids rise by one from 0, so each value is
 * just the name's position in the list. The class holds only these constants, with no state and no
 * methods.
 */
package kr.dravevel.neonote2022;

/**
 * A data binding module.
 */
public class BR {
  /**
   * _all is 0 and sorts first because the underscore (0x5F) comes before every lowercase letter;
   * in the data binding library, raising a change for this id tells listeners that any property of
   * the object may have changed, not just one.
   */
  public static final int _all = 0;

  /**
   * account is 1 as the first name after _all; from here each field's value equals the number of
   * names before it, so the last field, voiceMemoCount, is 195 and there are 196 ids in all.
   */
  public static final int account = 1;

  public static final int activity = 2;

  public static final int address = 3;

  public static final int aliasListStatus = 4;

  public static final int androidZipURL = 5;

  public static final int appName = 6;

  public static final int appUpdateModel = 7;

  public static final int audioCount = 8;

  /**
   * These are static final ints, so javac copies each number into any class that reads it;
   * inserting a name mid-list would shift every later id by one and leave classes compiled earlier
   * using the old numbers, so the whole list and its readers must be rebuilt together.
   */
  public static final int autoPower = 9;

  public static final int autoPowerByPenCap = 10;

  public static final int autoPowerOffTime = 11;

  public static final int autoSave = 12;

  public static final int availableStatus = 13;

  public static final int battery = 14;

  public static final int birthday = 15;

  public static final int bt_id = 16;

  public static final int cancelable = 17;

  public static final int checkedPrivacy = 18;

  public static final int checkedPush = 19;

  public static final int checkedTos = 20;

  public static final int city = 21;

  public static final int cityCode = 22;

  public static final int color = 23;

  public static final int colorCode = 24;

  public static final int colorPageCallback = 25;

  /**
   * color_history (26) follows colorPageCallback (25) because the underscore sorts after uppercase
   * letters such as 'C' and 'P' but before lowercase ones; the same rule puts image_path after
   * imageUri and search_keyword after searchViewModel.
   */
  public static final int color_history = 26;

  public static final int color_index = 27;

  public static final int companyCode = 28;

  public static final int connected = 29;

  public static final int connectedPenCount = 30;

  public static final int connected_time = 31;

  public static final int country = 32;

  public static final int countryCode = 33;

  public static final int createTime = 34;

  public static final int currentProgress = 35;

  public static final int currentVersion = 36;

  public static final int darkMode = 37;

  public static final int description = 38;

  public static final int downloadPercent = 39;

  public static final int downloaded = 40;

  public static final int downloadedSize = 41;

  public static final int downloading = 42;

  public static final int driveNoteBookFileInfo = 43;

  public static final int echoMode = 44;

  public static final int email = 45;

  public static final int emailCc = 46;

  public static final int emailRecipient = 47;

  public static final int emptyPenList = 48;

  public static final int enabled = 49;

  public static final int existAccount = 50;

  public static final int existOfflineData = 51;

  public static final int externalServiceModel = 52;

  public static final int favoritePagesViewModel = 53;

  public static final int firmwareUpdateModel = 54;

  public static final int floatingImage = 55;

  public static final int folderDriveId = 56;

  public static final int fragment = 57;

  public static final int gender = 58;

  public static final int googleLogin = 59;

  public static final int googleUserName = 60;

  public static final int guideLayoutVisibility = 61;

  public static final int hasPasteStrokes = 62;

  public static final int icon = 63;

  public static final int iconResId = 64;

  public static final int id = 65;

  public static final int imageUri = 66;

  public static final int image_path = 67;

  public static final int isChanging = 68;

  public static final int isNew = 69;

  public static final int isRedoActivate = 70;

  public static final int isSelected = 71;

  public static final int isUndoActivate = 72;

  public static final int itemType = 73;

  public static final int lastModifiedTime = 74;

  public static final int latestVersion = 75;

  public static final int location = 76;

  public static final int login = 77;

  public static final int loginModel = 78;

  /**
   * mSLogin (79) and mSUserName (80) come before mainImage (81) because uppercase 'S' has a lower
   * character code than lowercase 'a'; the order goes by code point, not by case-folded dictionary
   * order.
   */
  public static final int mSLogin = 79;

  public static final int mSUserName = 80;

  public static final int mainImage = 81;

  public static final int maxProgress = 82;

  public static final int model = 83;

  public static final int modelCode = 84;

  public static final int model_name = 85;

  public static final int moreFragmentModel = 86;

  public static final int moreImage = 87;

  public static final int moreItem = 88;

  public static final int name = 89;

  public static final int noteBookViewModel = 90;

  public static final int noteBookWithPages = 91;

  public static final int noteType = 92;

  public static final int notebookFileSize = 93;

  public static final int notebookMessage = 94;

  public static final int offlineNoteCount = 95;

  public static final int onlyWifi = 96;

  /**
   * Digits sort before letters, so the names from p1 to p4w (97 to 101) come ahead of pageContent
   * at 102, and p4d precedes p4w because 'd' is below 'w'.
   */
  public static final int p1 = 97;

  public static final int p2 = 98;

  public static final int p3 = 99;

  public static final int p4d = 100;

  public static final int p4w = 101;

  public static final int pageContent = 102;

  public static final int pageContentsListStatus = 103;

  public static final int pageCount = 104;

  public static final int pageListStatus = 105;

  public static final int pageWithStroke = 106;

  public static final int password = 107;

  public static final int pen = 108;

  public static final int penItemModel = 109;

  public static final int policy = 110;

  public static final int position = 111;

  public static final int protocol_version = 112;

  public static final int publish = 113;

  public static final int rawData = 114;

  public static final int receivePush = 115;

  public static final int recentItem = 116;

  public static final int resourceType = 117;

  public static final int resourceTypeItem = 118;

  public static final int screenShot01 = 119;

  public static final int screenShot02 = 120;

  public static final int screenShot03 = 121;

  public static final int searchImage = 122;

  /**
   * searchKeyword (123) and search_keyword (128) are separate ids, so a change raised on one does
   * not refresh a binding that listens on the other; the same holds for similar pairs such as
   * selected (129) and isSelected (71).
   */
  public static final int searchKeyword = 123;

  public static final int searchPageItemModel = 124;

  public static final int searchPageTagItemModel = 125;

  public static final int searchTagPagesViewModel = 126;

  public static final int searchViewModel = 127;

  public static final int search_keyword = 128;

  public static final int selected = 129;

  public static final int selectedBrushType = 130;

  public static final int selectedCount = 131;

  public static final int selectionMode = 132;

  public static final int sensitivity = 133;

  public static final int serviceName = 134;

  public static final int settingEmailViewModel = 135;

  public static final int settingExternalServiceViewModel = 136;

  public static final int settingFirmwareUpdateViewModel = 137;

  public static final int settingPenDetailViewModel = 138;

  public static final int settingPenViewModel = 139;

  public static final int settingThemeViewModel = 140;

  public static final int size = 141;

  public static final int smartPenBadge = 142;

  public static final int smartPenColor = 143;

  public static final int smartPenThicknessIndex = 144;

  public static final int sound = 145;

  public static final int splashImage = 146;

  public static final int splashLogoImage = 147;

  public static final int stylusHighlightColor = 148;

  public static final int stylusHighlightThicknessIndex = 149;

  public static final int stylusPenColor = 150;

  public static final int stylusPenThicknessIndex = 151;

  public static final int supportSystemSetting = 152;

  public static final int syncAuto = 153;

  public static final int syncAutoTime = 154;

  public static final int syncEnable = 155;

  public static final int syncOnlyWifi = 156;

  public static final int syncTime = 157;

  public static final int tagItem = 158;

  public static final int tagListStatus = 159;

  public static final int tagViewModel = 160;

  public static final int tagWithPage = 161;

  public static final int themeId = 162;

  public static final int themeItemModel = 163;

  public static final int thickness = 164;

  public static final int timelineMessage = 165;

  public static final int title = 166;

  public static final int transcribeViewModel = 167;

  public static final int txtDescription = 168;

  public static final int type = 169;

  public static final int typeCallback = 170;

  public static final int uid = 171;

  public static final int updatable = 172;

  public static final int updated = 173;

  public static final int updating = 174;

  public static final int url = 175;

  public static final int useBackupRestore = 176;

  public static final int useCalendar = 177;

  public static final int useGoogleBackupRestore = 178;

  public static final int useGoogleCalendar = 179;

  public static final int useOutlookCalendar = 180;

  public static final int usedMemory = 181;

  public static final int userModel = 182;

  public static final int userName = 183;

  public static final int userShow = 184;

  public static final int userTitle = 185;

  public static final int usingAllNote = 186;

  public static final int usingLanguage = 187;

  public static final int vaildCc = 188;

  public static final int vaildRecipient = 189;

  public static final int version = 190;

  public static final int viewModel = 191;

  public static final int viewType = 192;

  public static final int visitCount = 193;

  public static final int vm = 194;

  /**
   * voiceMemoCount holds the highest id, 195, because no other name sorts after it; a new name
   * sorting later, for example one starting with 'w', would take 196 and leave every existing id
   * unchanged.
   */
  public static final int voiceMemoCount = 195;
}
