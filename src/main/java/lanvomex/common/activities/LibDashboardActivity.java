/*
 * Runs the main dashboard screen: onCreate prepares the local database, compares the installed
 * version code with a remotely configured one, shows a one-time notice, starts feed update checks,
 * requests the notification permission on API 33 and later, loads an interstitial ad, and wires
 * the toolbar, drawer and button grid. The drawer is built from a bundled JSON menu, parsed into
 * drawerCategories and then turned into menu items by buildNavigationMenu. Grid icons come from
 * the static buttonIcons array, whose slots line up by index with categoryKeys, newIcons and
 * defaultIcons. Subclasses supply initExtraViews. Four MenuSection dialogs are opened through
 * onCreateDialog ids 3 to 6.
 */
package lanvomex.common.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.Toasts;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import hindu.calendar.english.almanac.R;

import utils.AssetReader;
import utils.FeedUpdater;
import utils.Prefs;
import eb.MenuSection;
import utils.StringUtils;
import utils.ThemeUtils;

import adsinit.AdsInitializer;

import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FirebaseStorage;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import callbacks.PermissionCallback;

import ads.AdProvider;

import permissiongroups.PermissionGroups;

import permissions.PermissionChain;
import permissions.PermissionListenerFive;
import permissions.PermissionListenerFour;
import permissions.PermissionListenerOne;
import permissions.PermissionListenerSeven;
import permissions.PermissionListenerSix;
import permissions.PermissionListenerThree;
import permissions.PermissionListenerTwo;
import permissions.PermissionRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import collections.ListUtils;
import collections.Lists;

import app.AppConstants;
import app.AppContext;

import base.AdhyatmaListener;
import base.AdInitListener;
import base.BaseActivity;
import base.DashboardItemListener;
import base.DharmaListener;
import base.ExitListener;
import base.FeedCheckListener;
import base.GranthListener;
import base.OkListener;
import base.SpanLookup;
import base.SurvivalGuideListener;
import base.UpdateListener;
import base.WarmUpRunnable;
import base.WidgetClickListener;

import adapters.DashboardAdapter;

import database.AppInitializer;

import drawer.DrawerToggle;

/**
 * Subclasses must implement initExtraViews, which onCreate calls after the grid adapter is
 * attached and before the section dialogs are built. Drawer item clicks are passed on to
 * onDrawerMenuItemClick.
 */
public abstract class LibDashboardActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener
{
  public static final String TAG = "LibDashboardActivity";

  /**
   * Icons shown in the dashboard grid, one per index of categoryKeys (11 slots). Because the array
   * is static, a slot swapped to its newIcons entry in onCreate stays swapped for later instances
   * in the same process, until code writes the slot back.
   */
  public static final Integer[] buttonIcons =
    { R.drawable.btn_1, R.drawable.btn_2, R.drawable.btn_3, R.drawable.btn_4,
      R.drawable.btn_5, R.drawable.btn_6, R.drawable.aaptkal_promo,
      R.drawable.btn_7, R.drawable.btn_8, R.drawable.btn_9,
      R.drawable.ic_action_notification

    };
  /**
   * Per-slot alternatives copied into buttonIcons when a tracked feed file is missing. The last
   * slot is the notification-history icon.
   */
  public final Integer[] newIcons =
    { R.drawable.btn_1, R.drawable.btn_2, R.drawable.btn_3,
      R.drawable.btn_4_new, R.drawable.btn_5_new, R.drawable.btn_6_new,
      R.drawable.aaptkal_promo, R.drawable.btn_7, R.drawable.btn_8_new,
      R.drawable.btn_9, R.drawable.ic_new_notification

    };
  /**
   * Per-slot plain icons. The last slot is copied back into buttonIcons when notification history
   * is opened.
   */
  public final Integer[] defaultIcons =
    { R.drawable.btn_1, R.drawable.btn_2, R.drawable.btn_3, R.drawable.btn_4,
      R.drawable.btn_5, R.drawable.btn_6, R.drawable.aaptkal_promo,
      R.drawable.btn_7, R.drawable.btn_8, R.drawable.btn_9,
      R.drawable.ic_action_notification

    };
  /**
   * Feed names by grid slot. Each non-"EMPTY" key is both a local file name under the app files
   * directory and the base name of a remote "<key>.json" feed. "EMPTY" slots are never checked.
   * Index 10 is the notification history slot read by onCreateOptionsMenu.
   */
  public final String[] categoryKeys = new String[]
    {
      "EMPTY",
      "EMPTY",
      "EMPTY",
      "festivals",
      "jyotishshastra",
      "adhyatma",
      "EMPTY",
      "EMPTY",
      "rashtradharmarakshan",
      "EMPTY",
      "notification_history"
    };
  /**
   * Static, set in onCreate from R.id.nav_view. buildNavigationMenu reads it, so
   * parseDrawerCategories must not run before that lookup.
   */
  public static NavigationView navigationView;
  /**
   * Key under which the latest version from remote config is cached for offline launches.
   */
  public final String newVersionKey = "NEW_VERSION";
  public FirebaseAnalytics firebaseAnalytics;
  public DashboardAdapter dashboardAdapter;
  public DrawerToggle drawerToggle;
  public DrawerLayout drawerLayout;
  public Context context;
  public RecyclerView recyclerView;
  public FeedUpdater feedUpdater;
  public int startIndex = 1;
  public int endIndex = 1;
  public TextView dateView;
  public TextView monthView;
  public TextView dayView;
  public TextView tithiMonthView;
  public TextView tithiVarshView;
  public TextView dinvisheshLine1;
  public ImageView chandrakalaImage;
  public LinearLayout widgetTithiLayout;
  public Resources resources;
  /**
   * The four section dialogs stay null until the end of onCreate. onCreateDialog dereferences
   * them, so dialogs 3 to 6 may only be requested after onCreate finishes.
   */
  public MenuSection survivalGuideDialog = null;
  public MenuSection adhyatmaDialog = null;
  public MenuSection dharmaDialog = null;
  public MenuSection granthDialog = null;
  public TextView tithiPakshView;
  public Toolbar toolbar;
  public String packageName;
  public InterstitialAd interstitialAd;
  public String appVersionName;
  public View dashboardLayout;
  /**
   * Maps each drawer header to its children as title to url, in JSON order. A header with no
   * "children" key holds exactly one entry whose key and value are the same url, which
   * buildNavigationMenu uses to tell leaf items from groups.
   */
  public static LinkedHashMap<String, LinkedHashMap<String, String>> drawerCategories;

  /**
   * Turns the "items" array of the bundled menu JSON into drawerCategories, caches it in
   * AppContext.drawerMenu and builds the drawer. When the cache is already set, the JSON is
   * ignored and the menu is rebuilt from the static map.
   */
  public final void parseDrawerCategories(JSONArray result)
  {
    // The parse runs only while the shared cache is empty, so later activity instances skip it.
    if (AppContext.drawerMenu == null)
    {
      LinkedHashMap<String, LinkedHashMap<String, String>> categories =
        new LinkedHashMap<String, LinkedHashMap<String, String>>();

      try
      {
        for (int i = 0; i < result.length(); i++)
        {

          LinkedHashMap<String, String> subLinkedHashMap = new LinkedHashMap<>();
          JSONObject object = result.getJSONObject(i);
          // A leaf such as {"title":"Holidays","url":"h"} becomes "Holidays" -> {"h":"h"}. The
          // test looks for the text "children" in the list of key names.
          if (object == null || object.names() == null || !object.names().toString().contains("children"))
          {
            subLinkedHashMap.put((object != null) ? object.getString("url") : "empty",
              (object != null) ? object.getString("url") : "empty");
          }
          else
          {
            // The child list is read as text and parsed again into a JSONArray. Each child
            // contributes its own title and url.
            String jsonArrayString = result.getJSONObject(i).getString("children");
            JSONArray jsonArray = new JSONArray(jsonArrayString);

            for (int j = 0; j < jsonArray.length(); j++)
            {
              JSONObject jsonObject = jsonArray.getJSONObject(j);
              // A repeated child title replaces the earlier url but keeps the earlier position in
              // the map.
              subLinkedHashMap.put(jsonObject.getString("title"), jsonObject.getString("url"));
            }

          }
          // Headers are keyed by title. A repeated title replaces the earlier header's children in
          // the first one's position.
          categories.put((object != null) ? object.getString("title") : "empty", subLinkedHashMap);

        }
        // Both the static map and the shared cache are assigned before building, because
        // buildNavigationMenu reads only drawerCategories.
        drawerCategories = categories;
        AppContext.drawerMenu = categories;
        buildNavigationMenu();
      }
      catch (JSONException e)
      {
        // On any missing key or bad JSON, nothing is stored and no menu is built. The cache stays
        // null, so the next call parses again.
        Log.e("log_tag", "In GetDrawerMainCategories(), Key Value pair not present in JSON "
          + "or no JSON result data available. Exception Details: " + e.toString());
      }
    }
    else
    {
      // Relies on drawerCategories still holding the earlier parse. buildNavigationMenu returns
      // without adding items if it is null or empty.
      buildNavigationMenu();
    }
  }

  public abstract void initExtraViews();

  /**
   * Order matters here. Feed URLs are saved and appVersionName is read before the drawer is built.
   * Grid icons are adjusted before the adapter receives buttonIcons. initExtraViews runs before
   * the section dialogs are created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    boolean isConnected;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dashboard);

    context = AppContext.getContext();
    resources = context.getResources();
    packageName = context.getPackageName();

    firebaseAnalytics = AppContext.getAnalytics();
    feedUpdater = new FeedUpdater();
    // Prepare DB
    Log.d(TAG, "dbInit start");
    // Opens the database once so that it is created, then closes it right away. Later database
    // users open their own connection.
    AppInitializer appInitializer = new AppInitializer(context);
    appInitializer.createDatabase();
    appInitializer.closeDatabase();
    // Check For App Update
    // Storing the new version number
    int currentVersion = ThemeUtils.getVersionCode(this);
    Log.d(TAG, "curr_app_version is " + currentVersion);
    isConnected = ThemeUtils.isNetworkConnected(this);
    int newVersion;
    if (isConnected)
    {
      // Online, the latest version comes from remote config and is cached. The share message is
      // unescaped and stored for the share menu item.
      newVersion = (int) BaseActivity.remoteConfig.getLong("lanvomex_app_latest_version");
      Prefs.putInt(this, newVersionKey, newVersion);
      Prefs.putString(this, "SHAREAPPMSG", StringUtils.unescape(BaseActivity.remoteConfig.getString("lanvomex_app_share_msg")));
      Log.d(TAG, "Shared pref shareappmsg " + Prefs.getString(this, "SHAREAPPMSG"));
    }
    else
    {
      // Offline, the cached value is used. The -1 default keeps the update dialog hidden when
      // nothing was cached, for any non-negative version code.
      newVersion = PreferenceManager.getDefaultSharedPreferences(this).getInt(newVersionKey, -1);
    }
    Log.d(TAG, "new_app_version is " + newVersion);
    // For example, installed code 45 and remote 46 shows the dialog, and equal codes skip it. The
    // dialog is not cancelable, so the user must choose update or exit.
    if (newVersion > currentVersion)
    {
      AlertDialog.Builder builder
        = new AlertDialog.Builder(this);
      builder = builder
        .setTitle(R.string.update_required)
        .setIcon(R.drawable.ic_action_info)
        .setMessage(R.string.update_msg)
        .setCancelable(false)
        .setPositiveButton(R.string.update, new UpdateListener(this))
        .setNegativeButton(R.string.exit, new ExitListener(this));
      // Showing a dialog from an activity that is already finishing would fail to attach its
      // window, so the dialog is skipped then.
      if (!this.isFinishing())
      {
        builder.create().show();
      }
    }
    // The flag is false until the notice has been shown once. It is set to true below, so the
    // notice appears only on the first launch.
    boolean firstRun = Prefs.getBoolean(this, "SHOWHELPSCREEN");
    if (!firstRun)
    {
      String dialogTitle =
        this.getResources()
          .getString(R.string.advtDiaLogTitle);
      String dialogMessage =
        this.getResources()
          .getString(R.string.advtDiaLogText);
      AlertDialog.Builder builder
        = new AlertDialog.Builder(this);
      builder = builder
        .setIcon(R.drawable.ic_action_info)
        .setTitle(dialogTitle)
        .setMessage(dialogMessage)
        .setCancelable(false)
        .setPositiveButton(R.string.ok, new OkListener(this));
      if (!this.isFinishing())
      {
        builder.create().show();
      }
      // Seeds the stored location with the default coordinates on first launch, as strings.
      Prefs.putString(this, "latitude", "" + AppConstants.latitude);
      Prefs.putString(this, "longitude", "" + AppConstants.longitude);
      Prefs.putBoolean(this, "SHOWHELPSCREEN", true);
    }

    // Check for any feed update
    isConnected = ThemeUtils.isNetworkConnected(context);
    if (isConnected)
    {
      Log.d(TAG, "checkForAnyUpdate start");
      // Starts update checks for the database feed and the two exit-ad assets. Both exit-ad checks
      // pass the same "exit_ad" name.
      feedUpdater.checkForUpdate(this, AppConstants.lanvomexDbPath, "lanvomex_db");
      feedUpdater.checkForUpdate(this, AppConstants.exitAdPath, "exit_ad");
      feedUpdater.checkForUpdate(this, AppConstants.exitAdImagePath, "exit_ad");
      Log.d(TAG, "checkForAnyUpdate end");
    }
    // The runtime notification permission exists only from API 33, so earlier devices skip the
    // whole request.
    if (Build.VERSION.SDK_INT >= 33)
    {
      // The request list holds only POST_NOTIFICATIONS, so the list is never empty here and
      // Lists.EMPTY is not reached.
      String[] notificationPermissions =
        Arrays.copyOf(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
      List<String> permissions = notificationPermissions.length > 0
        ? ListUtils.asList(notificationPermissions)
        : Lists.EMPTY;
      LinkedHashSet<String> permissionsSet = new LinkedHashSet<>();
      LinkedHashSet<String> backgroundPermissionsSet = new LinkedHashSet<>();
      int targetApi = this.getApplicationInfo().targetSdkVersion;

      // Permissions listed in PermissionGroups.specialPermissions go to the background set. All
      // others go to the set requested in the normal dialog.
      for (String permission : permissions)
      {
        if (PermissionGroups.specialPermissions.contains(permission))
        {
          backgroundPermissionsSet.add(permission);
        }
        else
        {
          permissionsSet.add(permission);
        }
      }

      // Background location is requested together with the normal set on API 29, or on API 30 when
      // the app targets below 30. It does not occur in the list built above.
      if (backgroundPermissionsSet.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
      {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ||
          (Build.VERSION.SDK_INT == Build.VERSION_CODES.R && targetApi < Build.VERSION_CODES.R))
        {
          backgroundPermissionsSet.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
          permissionsSet.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
      }
      // When both the device and the target SDK are 33 or higher, notifications are requested like
      // a normal permission, even if listed as special.
      if (backgroundPermissionsSet.contains(Manifest.permission.POST_NOTIFICATIONS))
      {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && targetApi >= Build.VERSION_CODES.TIRAMISU)
        {
          backgroundPermissionsSet.remove(Manifest.permission.POST_NOTIFICATIONS);
          permissionsSet.add(Manifest.permission.POST_NOTIFICATIONS);
        }
      }

      PermissionRequest permissionRequest = new PermissionRequest(this, null, permissionsSet, backgroundPermissionsSet);
      permissionRequest.callback = new PermissionCallback();

      // The current requested orientation is saved in the request and then pinned to the current
      // landscape or portrait so a rotation does not interrupt the request. API 26 is left
      // unlocked.
      if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
      {
        permissionRequest.savedOrientation = permissionRequest.getActivity().getRequestedOrientation();

        // Lock the current orientation while permissions are requested
        switch (permissionRequest.getActivity().getResources().getConfiguration().orientation)
        {
          case Configuration.ORIENTATION_LANDSCAPE:
            permissionRequest.getActivity().setRequestedOrientation(
              ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            break;
          case Configuration.ORIENTATION_PORTRAIT:
            permissionRequest.getActivity().setRequestedOrientation(
              ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            break;
        }
      }
      // Seven listeners are linked head to tail in a fixed order, and start() begins the request
      // at the head.
      PermissionChain permissionListenerChain = new PermissionChain(permissionRequest);
      permissionListenerChain.head = new PermissionListenerOne(permissionRequest);
      permissionListenerChain.head.next = new PermissionListenerTwo(permissionRequest);
      permissionListenerChain.head.next.next = new PermissionListenerThree(permissionRequest);
      permissionListenerChain.head.next.next.next = new PermissionListenerFour(permissionRequest);
      permissionListenerChain.head.next.next.next.next = new PermissionListenerFive(permissionRequest);
      permissionListenerChain.head.next.next.next.next.next = new PermissionListenerSix(permissionRequest);
      permissionListenerChain.head.next.next.next.next.next.next = new PermissionListenerSeven(permissionRequest);
      permissionListenerChain.start();
    }
    // Initiate Ads
    Log.d(TAG, "initAds start");
    Log.d(TAG, "initAds go go go");
    AdsInitializer.initialize(this, new AdInitListener());
    Log.d(TAG, "initAds ad is : " + getString(R.string.advt_app_id));
    Log.d(TAG, "initAds initializeF8");
    Log.d(TAG, "initAds Request for an interstitial ad");
    // The interstitial is held in shared AppConstants. It is loaded only when that instance
    // exists, and the same object is shown later from the widget path.
    interstitialAd = AppConstants.interstitialAd;
    if (interstitialAd != null)
    {
      ((AdProvider)interstitialAd).loadAd();
    }
    Log.d(TAG, "initAds Request for an interstitial ad Done");
    // Initialize Toolbar
    Log.d(TAG, "initToolbar start");
    // Toolbar setup must come before the DrawerToggle is built, because the toggle needs the
    // toolbar and a home-as-up action bar.
    toolbar = (Toolbar) findViewById(R.id.main_toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_menu);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null)
    {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    ThemeUtils.applyTheme(this);
    // Initialize Layout Objects
    Log.d(TAG, "initViews start");
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    // Assigns the static drawer view that buildNavigationMenu populates later in this method.
    navigationView = (NavigationView) findViewById(R.id.nav_view);
    dashboardLayout = findViewById(R.id.dashboard_layout);
    widgetTithiLayout = (LinearLayout) findViewById(R.id.widget_tithi_layout);
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    dateView = (TextView) dashboardLayout.findViewById(R.id.date_view);
    monthView = (TextView) dashboardLayout.findViewById(R.id.month_view);
    dayView = (TextView) dashboardLayout.findViewById(R.id.day_view);
    tithiMonthView = (TextView) dashboardLayout.findViewById(R.id.tithi_month_view);
    tithiVarshView = (TextView) dashboardLayout.findViewById(R.id.tithi_varsh_view);
    dinvisheshLine1 = (TextView) dashboardLayout.findViewById(R.id.dinvishesh_line1);
    chandrakalaImage = (ImageView) dashboardLayout.findViewById(R.id.chandrakala);
    tithiPakshView = (TextView) dashboardLayout.findViewById(R.id.tithi_paksh_view);
    TextView tithiView = (TextView) dashboardLayout.findViewById(R.id.tithi_view);
    Log.d(TAG, "initLayout start");

    drawerToggle = new DrawerToggle(
      this, drawerLayout, toolbar);

    navigationView.setNavigationItemSelectedListener(this);
    // A null tint list keeps the drawer icons in their own colours.
    navigationView.setItemIconTintList(null);

    // Sync the toggle with the drawer state
    DrawerToggle toggle = drawerToggle;
    // Makes the toggle match the drawer's current state. The position is 1 when the start drawer
    // is open and 0 when it is closed.
    DrawerLayout drawerLayout2 = toggle.drawerLayout;
    View drawerView = drawerLayout2.findDrawerWithGravity(Gravity.START);
    boolean drawerOpen = drawerView != null ? DrawerLayout.isDrawerOpen(drawerView) : false;
    toggle.setPosition(drawerOpen ? 1 : 0);

    View drawerView2 = drawerLayout2.findDrawerWithGravity(Gravity.START);
    // Chooses the accessibility description for the indicator: the open text when the drawer is
    // open, the close text otherwise.
    int description = (drawerView2 != null ? DrawerLayout.isDrawerOpen(drawerView2) : false) ?
      toggle.openDescription :
      toggle.closeDescription;
    // Logs the missing-icon warning at most once per toggle.
    if (!toggle.warnedNoNavigationIcon && !toggle.delegate.isNavigationVisible())
    {
      Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
      toggle.warnedNoNavigationIcon = true;
    }
    // Applies the toggle's indicator drawable with the chosen description.
    toggle.delegate.setIndicator(toggle.upIndicator, description);

    // Save Feed URLs
    saveFeedUrls();

    // The feed URLs saved just above are stored before this loop and before any later reader of
    // base_feed_URL runs.
    for (int i = 0; i < categoryKeys.length; i++)
    {
      if (!"EMPTY".equalsIgnoreCase(categoryKeys[i]))
      {
        // A slot whose feed file has never been saved locally gets its newIcons variant. For
        // example, with no "festivals" file, slot 3 takes the alternate icon.
        if (!context.getFileStreamPath(categoryKeys[i]).exists())
        {
          buttonIcons[i] = newIcons[i];
        }
        if (ThemeUtils.isNetworkConnected(context))
        {
          // Compare the local feed file with the remote one
          File file = new File(context
            .getFileStreamPath(categoryKeys[i]).getPath());
          // File.lastModified() returns 0 for a missing file, so the listener then receives a
          // calendar set to the epoch.
          Calendar cal = Calendar.getInstance();
          cal.setTimeInMillis(file.lastModified());

          StorageReference storageRoot = FirebaseStorage.getInstance().getReference();
          // For slot 3 this is AppConstants.feedsPath followed by "festivals.json".
          final String FIREBASE_FEEDS_PATH = AppConstants.feedsPath + categoryKeys[i] + ".json";
          Log.d(TAG, "isUpdatedFeed ? FIREBASE_FEEDS_PATH is " + FIREBASE_FEEDS_PATH);
          // The metadata fetch is asynchronous. FeedCheckListener gets the local timestamp and
          // slot index after onCreate has returned, and only on success.
          storageRoot.child(FIREBASE_FEEDS_PATH)
            .getMetadata()
            .addOnSuccessListener(new FeedCheckListener(LibDashboardActivity.this, cal, i));
        }
      }
    }
    // Makes the options menu redraw, so the notification icon matches the possibly swapped last
    // slot.
    this.invalidateOptionsMenu();
    // The warm-up work runs on a separate thread, off the UI thread.
    new Thread(new WarmUpRunnable(this)).start();
    try
    {
      // appVersionName must be set before parseDrawerCategories, because buildNavigationMenu
      // writes it into the "Version" item. If the lookup fails, it stays null.
      appVersionName = context.getPackageManager()
        .getPackageInfo(context.getPackageName(), 0).versionName;
      Log.d(TAG, "## App Version Name is " + appVersionName);
    }
    catch (Exception Ex)
    {
      Ex.printStackTrace();
      Log.d(TAG, "Exception in appVersionName - " + Ex.getLocalizedMessage());
    }

    try
    {
      final String key = "items";
      //read json file data to String
      String jsonData = AssetReader.readMenuJson(context);
      //create JSONObject from string..
      JSONObject jsonObject = new JSONObject(jsonData);
      JSONArray result = jsonObject.getJSONArray(key);
      // The drawer is built from the bundled menu file. An IO or JSON error below only prints a
      // trace and leaves the drawer without these items.
      parseDrawerCategories(result);

    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    widgetTithiLayout.setOnClickListener(new WidgetClickListener(this));

    // Span sizes per position come from SpanLookup.
    GridLayoutManager gridLayoutManager = new GridLayoutManager();
    gridLayoutManager.setSpanSizeLookup(new SpanLookup());

    recyclerView.setLayoutManager(gridLayoutManager);
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    // The adapter receives the static buttonIcons array after the missing-feed swaps above.
    dashboardAdapter = new DashboardAdapter(LibDashboardActivity.this, buttonIcons);

    recyclerView.setAdapter(dashboardAdapter);

    dashboardAdapter.clickListener = new DashboardItemListener(this);

    if (getIntent().getExtras() != null)
    {
      String request = getIntent().getExtras().getString("request_from");
      if (request == null)
      {
        // "request_from" takes priority. "referer" is read only when it is absent.
        request = getIntent().getExtras().getString("referer");
        Log.d(TAG, "inside LibDashboardActivity Request coming from " + request);
      }
      // A launch from the tithi widget opens the daily calendar screen straight away, with choice
      // 0.
      if ("tithiwidget".equalsIgnoreCase(request))
      {
        AppContext.logEvent("Dindarshika - OnWidgetClick");
        Intent dindarshikaIntent = new Intent(context, DindarshikaActivity.class);
        dindarshikaIntent.putExtra("choice", 0);
        BaseActivity.visitCount++;
        BaseActivity.adVisitCount++;
        // Both visit counters are incremented before the check, so the ad rule sees this visit.
        // The ad is shown only if one was loaded.
        if (BaseActivity.shouldShowAd(
          "Interstitial"))
        {
          if (interstitialAd != null)
          {
            ((AdProvider)interstitialAd).show(this);
          }
        }
        startActivity(dindarshikaIntent);
      }
    }
    // Init the section dialogs shown on demand
    initExtraViews();
    // The id given to each MenuSection must match its branch in onCreateDialog, here 3 to 6.
    survivalGuideDialog = new MenuSection(this, 3);
    // Item ids 1 to 4 follow the order of entries in this section. The listener set after them
    // receives the clicks.
    survivalGuideDialog.addItem(getResources(), R.string.aaptkal_purvasidhata, R.drawable.ic_survival_guide, 1);
    survivalGuideDialog.addItem(getResources(), R.string.aaptkal_upchar, R.drawable.ic_upchar, 2);
    survivalGuideDialog.addItem(getResources(), R.string.aaptkal_ayurved, R.drawable.ic_ayurved, 3);
    survivalGuideDialog.addItem(getResources(), R.string.aaptkal_medicinal_plant, R.drawable.ic_medicinal_plants, 4);
    survivalGuideDialog.listener = new SurvivalGuideListener(this);

    // Two entries, ids 1 and 2.
    adhyatmaDialog = new MenuSection(this, 4);
    adhyatmaDialog.addItem(getResources(), R.string.adhyatma_details, R.drawable.ic_adhyatma, 1);
    adhyatmaDialog.addItem(getResources(), R.string.dharma_shikshan, R.drawable.ic_dharma_shikshan, 2);
    adhyatmaDialog.listener = new AdhyatmaListener(this);

    // Two entries, ids 1 and 2.
    dharmaDialog = new MenuSection(this, 5);
    dharmaDialog.addItem(getResources(), R.string.rashtra_dharma_abhiyaan, R.drawable.ic_rashtra_dharma, 1);
    dharmaDialog.addItem(getResources(), R.string.hindu_rashtra, R.drawable.ic_hindu_rashtra, 2);
    dharmaDialog.listener = new DharmaListener(this);

    // Two entries, ids 1 and 2.
    granthDialog = new MenuSection(this, 6);
    granthDialog.addItem(getResources(), R.string.book, R.drawable.book, 1);
    granthDialog.addItem(getResources(), R.string.ebook, R.drawable.ebook, 2);
    granthDialog.listener = new GranthListener(this);
    Log.d(TAG, "initLayout end");
  }

  /**
   * Stores the feed base and image base URLs from string resources. The notification history item
   * builds its URL from base_feed_URL.
   */
  public final void saveFeedUrls()
  {
    // Store base url and images url in shared preferences
    Prefs.putString(this, "base_feed_URL",
      this.getString(R.string.firebase_feeds_url));
    Prefs.putString(this, "images_URL",
      this.getString(R.string.prod_images_path));
    Log.d(TAG, "Feed URL is " + Prefs.getString(this.context, "base_feed_URL"));
    Log.d(TAG, "Image URL is " + Prefs.getString(this.context, "images_URL"));
  }

  /**
   * Opens the videos URL from resources in whatever activity handles ACTION_VIEW for it.
   */
  public void openVideos()
  {
    String menuURL = getResources().getString(R.string.videos_url);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(menuURL));
    startActivity(intent);
  }

  /**
   * Adds the drawer items from drawerCategories. Leaf headers go into Dindarshika, Shop or Follow
   * Us by name, and a single-child group gets its own submenu. Any exception stops the build and
   * is logged, so later items may be missing.
   */
  public final void buildNavigationMenu()
  {
    Menu menu = navigationView.getMenu();
    // Without parsed categories the drawer gets no added submenus, and no version item either.
    if (drawerCategories == null || drawerCategories.isEmpty())
    {
      return;
    }
    Set<String> drawerListHeader = drawerCategories.keySet();
    try
    {
      // The four fixed submenus are created on every call, before any header is examined.
      Menu popularMenu = menu.addSubMenu(getString(R.string.dindarshika));
      Menu shopMenu = menu.addSubMenu("Shop");
      Menu followMenu = menu.addSubMenu("Follow Us");
      Menu aboutUsMenu = menu.addSubMenu("App info");

      // Each tracker holds the item most recently added to its submenu, and the icon step below
      // sets the icon on that item.
      MenuItem popularSubMenu = null, shopSubMenu = null, followSubMenu = null;
      for (String header : drawerListHeader)
      {
        ArrayList<String> childList = new ArrayList<>();
        childList.addAll(drawerCategories.get(header).keySet());
        // Only headers with a single entry are added to the drawer
        if (drawerCategories.get(header).entrySet().size() == 1)
        {
          for (String chld : drawerCategories.get(header).keySet())
          {
            // The key equals its url only for entries made from a header without children. Names
            // are compared ignoring case.
            if (chld.equalsIgnoreCase(drawerCategories.get(header).get(chld)))
            {
              // Social headers go to Follow Us. Book headers go to Shop. "donate" is skipped. Any
              // other leaf goes to the first submenu.
              if ("twitter".equalsIgnoreCase(header)
                || "facebook".equalsIgnoreCase(header)
                || "youtube".equalsIgnoreCase(header)
                || "Visit Website".equalsIgnoreCase(header))
              {
                followSubMenu = followMenu.add(header);
              }
              else if (getString(R.string.menu_granthsampada).equalsIgnoreCase(header)
                || getString(R.string.menu_ebook).equalsIgnoreCase(header)
                || "buy print copy".equalsIgnoreCase(header))
              {
                shopSubMenu = shopMenu.add(header);
              }
              else if ("donate".equalsIgnoreCase(header))
              {
                // donate gets no menu item
              }
              else
              {
                popularSubMenu = popularMenu.add(header);
              }
              // Picks the icon by header name for the item just added. For example, a header equal
              // to menu_holidays gets the holiday icon, and an unrecognised leaf gets the app
              // logo.
              if (getString(R.string.menu_sankashtichaturthi).equalsIgnoreCase(header))
              {
                popularSubMenu.setIcon(R.drawable.ic_menu_chaturthi);
              }
              else if (getString(R.string.menu_lanvomex).equalsIgnoreCase(header))
              {
                popularSubMenu.setIcon(R.drawable.ic_menu_lanvomex);
              }
              else if (getString(R.string.menu_shubhdin).equalsIgnoreCase(header))
              {
                popularSubMenu.setIcon(R.drawable.ic_menu_muhurt);
              }
              else if (getString(R.string.menu_vivahdin).equalsIgnoreCase(header))
              {
                popularSubMenu.setIcon(R.drawable.ic_menu_vivah);
              }
              else if (getString(R.string.menu_holidays).equalsIgnoreCase(header))
              {
                popularSubMenu.setIcon(R.drawable.ic_menu_holiday);
              }
              else if (getString(R.string.menu_archives).equalsIgnoreCase(header))
              {
                popularSubMenu.setIcon(R.drawable.ic_menu_archives);
              }
              else if (getString(R.string.menu_bhadra).equalsIgnoreCase(header))
              {
                popularSubMenu.setIcon(R.drawable.ic_menu_bhadra);
              }
              else if (getString(R.string.menu_choghadiya).equalsIgnoreCase(header))
              {
                popularSubMenu.setIcon(R.drawable.ic_menu_choghadiya);
              }
              else if (getString(R.string.menu_panchak).equalsIgnoreCase(header))
              {
                popularSubMenu.setIcon(R.drawable.ic_menu_panchak);
              }
              else if (getString(R.string.menu_granthsampada).equalsIgnoreCase(header))
              {
                shopSubMenu.setIcon(R.drawable.ic_menu_granth);
              }
              else if (getString(R.string.menu_ebook).equalsIgnoreCase(header))
              {
                shopSubMenu.setIcon(R.drawable.ebook);
              }
              else if ("buy print copy".equalsIgnoreCase(header))
              {
                shopSubMenu.setIcon(R.drawable.ic_menu_buy);
              }
              else if ("twitter".equalsIgnoreCase(header))
              {
                followSubMenu.setIcon(R.drawable.ic_menu_twitter);
              }
              else if ("facebook".equalsIgnoreCase(header))
              {
                followSubMenu.setIcon(R.drawable.ic_menu_facebook);
              }
              else if ("youtube".equalsIgnoreCase(header))
              {
                followSubMenu.setIcon(R.drawable.ic_menu_youtube);
              }
              else if ("Visit Website".equalsIgnoreCase(header))
              {
                followSubMenu.setIcon(R.drawable.ic_menu_website);
              }
              else if ("donate".equalsIgnoreCase(header))
              {
                // donate has no icon
              }
              else
              {
                popularSubMenu.setIcon(R.drawable.logo_ld);
              }
              // Leaves the one-entry loop once the leaf has been placed.
              break;
            }
            // Reached when the single child's title differs from its url. For example, "Tools" ->
            // {"Calc":"u"} adds a new top-level submenu "Tools" holding "Calc".
            Menu subMenu = null;
            String subHeader = header;
            subMenu = menu.addSubMenu(subHeader);
            for (String child : childList)
            {
              subMenu.add(child);
            }
          }
        }
      }
      // The disabled item only displays the version name, and reads "Version null" when the lookup
      // failed.
      MenuItem aboutMenu = aboutUsMenu.add("Version " + appVersionName);
      aboutMenu.setIcon(R.drawable.ic_app_info);
      aboutMenu.setEnabled(false);
    }
    catch (Exception Ex)
    {
      Ex.printStackTrace();
      Log.d(TAG, "Exception in prepareListData_new - " + Ex.getLocalizedMessage());
    }
  }

  /**
   * Returning true marks the tapped item as selected.
   */
  @Override
  public boolean onNavigationItemSelected(MenuItem item)
  {
    onDrawerMenuItemClick(item);
    return true;
  }

  /**
   * Every back press leaves this screen: the exit screen is started and this activity is finished.
   */
  @Override
  public final void onBackPressed()
  {
    super.onBackPressed();
    Intent intent = new Intent();
    intent.setClass(this, ExitActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * Ids 3 to 6 build the section dialogs with their titles. Any other id goes to the superclass.
   */
  @Override
  public Dialog onCreateDialog(int id)
  {
    if (id == 3)
    {
      return survivalGuideDialog.createDialog(getString(R.string.aaptkalin_suraksha));
    }
    else if (id == 4)
    {
      return adhyatmaDialog.createDialog(getString(R.string.adhyatma));
    }
    else if (id == 5)
    {
      return dharmaDialog.createDialog(getString(R.string.dharma_rakshan));
    }
    else if (id == 6)
    {
      return granthDialog.createDialog(getString(R.string.granth_sampada));
    }
    else
    {
      return super.onCreateDialog(id);
    }
  }

  /**
   * Returning true makes the inflated menu show.
   */
  @Override
  public final boolean onCreateOptionsMenu(Menu menu)
  {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.dashboard, menu);
    MenuItem item = menu.findItem(R.id.notification_history);
    if (item != null)
    {
      // The notification icon mirrors the last grid slot, so it shows the alternate icon until
      // notification history is opened.
      item.setIcon((int) buttonIcons[buttonIcons.length - 1]);
    }
    // The clear-cache item is hidden every time the menu is created.
    menu.findItem(R.id.clear_cache).setVisible(false);
    return true;
  }

  /**
   * Each handled item starts its own screen or action. Every path still ends in the superclass
   * call, whose result is returned.
   */
  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    Intent intent = new Intent();
    if (item.getItemId() == R.id.reminders)
    {
      intent.setClass(this, AllRemindersActivity.class);
      startActivity(intent);
    }
    else if (item.getItemId() == R.id.clear_cache)
    {
      AppContext.logEvent("App Clear Cache Used");
      boolean deleted = false;
      Context context = this.context;
      File dir = context.getFilesDir();
      // Files are deleted only when the files directory exists and lists at least one entry.
      if (dir.isDirectory() && dir.list().length > 0)
      {
        deleted = true;
      }
      if (deleted)
      {
        dir = context.getFilesDir();
        if (dir.isDirectory())
        {
          String[] children = dir.list();
          for (String child : children)
          {
            // Deletes every file in the app files directory, including the feed files that the
            // grid icons are checked against.
            context.deleteFile(child);
          }
        }
      }
      // The confirmation is shown whether or not anything was deleted.
      Snackbar.make(drawerLayout, "Cache cleaned. " +
        "Happy Restart!", Snackbar.LENGTH_SHORT).show();
    }
    else if (item.getItemId() == R.id.notification_history)
    {
      AppContext.logEvent("Notification History");
      ThemeUtils.highlightView(findViewById(R.id.notification_history));
      intent = new Intent(this, ListViewActivity.class);
      // The history URL is the saved feed base followed by the notification history path.
      String URL = Prefs.getString(this.context,
        "base_feed_URL") + getString(R.string.notification_history_url);
      intent.putExtra("section", "notification_history");
      intent.putExtra("title_id", "2131755321");
      intent.putExtra("url", URL);
      // Puts the plain icon back in the last slot and on the menu item, so the alternate icon goes
      // away after a visit.
      buttonIcons[categoryKeys.length - 1] =
        defaultIcons[categoryKeys.length - 1];
      item.setIcon(R.drawable.ic_action_notification);
      startActivity(intent);
    }
    else if (item.getItemId() == R.id.first_page)
    {
      AppContext.logEvent("Welcome Screen Visitors");
      intent.setClass(this, SplashActivity.class);
      startActivity(intent);
    }
    else if (item.getItemId() == R.id.about_lanvomex)
    {
      AppContext.logEvent("About Lanvomex Visitors");
      intent = new Intent(this, ListDetailsDirectActivity.class);
      intent.putExtra("section", "aboutpanchang");
      intent.putExtra("title_id", "2131755063");
      startActivity(intent);
    }
    else if (item.getItemId() == R.id.share)
    {
      AppContext.logEvent("Share App");
      String subject = this.getString(R.string.share_app);
      String appURL = "http://play.google.com/store/apps/details?id="
        + this.getPackageName();
      String shareAppMsg = Prefs.getString(this.context, "SHAREAPPMSG");
      // An empty stored share message falls back to the default resource text.
      if (shareAppMsg.length() <= 0)
      {
        shareAppMsg = this.getString(R.string.default_share_app_msg);
      }
      // The body is the message, a blank line, then the store page address built from this package
      // name.
      String body = shareAppMsg + "\n\n" + appURL;
      Bundle bundle = new Bundle();
      bundle.putString("share_app", subject);
      firebaseAnalytics.logEvent("share_app", bundle);
      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");
      sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
      startActivity(sharingIntent);
    }
    else if (item.getItemId() == R.id.rate)
    {
      AppContext.logEvent("App Rating provided");
      // Opening play store with our app page
      intent = new Intent(Intent.ACTION_VIEW);
      // Tries the store app first. If no activity handles it, the web store page is tried. If that
      // also fails, a toast is shown.
      intent.setData(Uri.parse("market://details?id=" + getPackageName()));
      boolean unsuccessful = false;
      try
      {
        startActivity(intent);
      }
      catch (ActivityNotFoundException unseen)
      {
        unsuccessful = true;
      }
      if (unsuccessful)
      {
        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" +
          getPackageName()));
        try
        {
          unsuccessful = false;
          startActivity(intent);
        }
        catch (ActivityNotFoundException unseen)
        {
          unsuccessful = true;
        }
        if (unsuccessful)
        {
          Toasts.show(this, R.string.no_play_market);
        }
      }
    }

    else if (item.getItemId() == R.id.other_apps)
    {
      AppContext.logEvent("Other Apps");
      // Opening play store with the publisher's apps
      intent = new Intent(Intent.ACTION_VIEW);
      // Same two-step fallback as rating, this time searching the store for the publisher's apps.
      intent.setData(Uri.parse("market://search?q=pub:Example Studio"));
      boolean unsuccessful = false;
      try
      {
        startActivity(intent);
      }
      catch (ActivityNotFoundException unseen)
      {
        unsuccessful = true;
      }
      if (unsuccessful)
      {
        intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:Example Studio"));
        try
        {
          unsuccessful = false;
          startActivity(intent);
        }
        catch (ActivityNotFoundException unseen)
        {
          unsuccessful = true;
        }
        if (unsuccessful)
        {
          Toasts.show(this, R.string.no_play_market);
        }
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Adds nothing to the superclass. Being final, subclasses cannot override it.
   */
  @Override
  public final void onSaveInstanceState(Bundle savedInstanceState)
  {
    super.onSaveInstanceState(savedInstanceState);
  }

  /**
   * Adds nothing to the superclass. Being final, subclasses cannot override it.
   */
  @Override
  public final void onResume()
  {
    super.onResume();
  }

}
