/*
 * Lists nearby Wi-Fi networks, joins the one the user picks, and logs in to the camera on it
 * through the camera SDK, opening CameraActivity once login and the camera list request both
 * succeed. The path runs scanWifi, then onScanResults, then connectToWifi, then the view model's
 * observers, then loginTask, then either cameraViewModel.requestList and onResult, or directly
 * handleLoginResponse. A failed login can loop back through loginWithNextPasswordIfNeeded into
 * loginTask with the next password, until the list runs out and the failure dialog appears. The
 * fields ipAddress, port, username, password, passwordIndex and loginResponse hold the current
 * attempt: loginTask writes them, and handleLoginResponse and the retry read them, often on an IO
 * thread. A banner also shows how many calibration changes are pending and resends them on tap.
 */
package com.brisazo.titan.calibrate.connection.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.camera.calibrate.CameraListViewModel
import app.camera.calibrate.CameraViewModelProvider
import app.camera.calibrate.WifiListViewModelFactory
import app.network.WifiListManager
import app.camera.wifi.WifiListAdapter
import app.wifi.connection.ui.CurrentIpObserver
import app.wifi.connection.ui.CurrentWifiObserver
import app.wifi.connection.ui.GpsCheckActivity
import app.wifi.connection.ui.NoOpDialogClickListener
import app.wifi.connection.ui.ScanResultsUpdater
import app.wifi.connection.ui.WifiConfirmationObserver
import app.wifi.connection.ui.WifiConnectionCallback
import app.wifi.connection.ui.WifiCounterObserver
import app.wifi.connection.ui.WifiListRefreshListener
import wifi.list.coroutines.WifiListViewModel
import wifi.list.coroutines.fetchIpFromWifi
import app.receiver.NavDrawerHolder
import app.receiver.UserSession
import app.receiver.showActivityToastRes
import app.install.InstallActivity
import app.logging.LogSupport
import app.logging.ModuleType
import com.brisazo.calibrate.connection.CameraSDKManager
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.symetia.common.STErrorCode
import com.symetia.common.STResponseData
import com.symetia.manager.STManager
import com.symetia.netdevice.STNetDeviceInfo
import com.symetia.netdevice.devtype.STLinkType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.wifi.connection.ui.ConnectionFailedClickListener
import app.wifi.connection.ui.ConnectionFailureRunnable

class WifiListActivity : GpsCheckActivity(), WifiListManager.ScanListener, CameraListViewModel.CameraListener {

    /**
     * Obtained through viewModels, so it is scoped to this activity and outlives configuration
     * changes. Flags kept here, such as middleWareInitialized and lastBackPressedTime, persist
     * across recreation in the same way.
     */
    val wifiViewModel: WifiListViewModel by viewModels { WifiListViewModelFactory(this) }

    val cameraViewModel: CameraListViewModel by viewModels { CameraViewModelProvider.createFactory(this) }

    /**
     * Attached to wifiListRecyclerView in onCreate with a vertical LinearLayoutManager.
     */
    val wifiListAdapter = WifiListAdapter()

    /**
     * These lazy lookups must not run before setContentView in onCreate, because lazy caches
     * whatever the first call returns.
     */
    private val wifiToolbar by lazy { findViewById<Toolbar>(R.id.wifiToolbar) }
    private val drawerLayoutWifi by lazy { findViewById<DrawerLayout>(R.id.drawerLayoutWifi) }
    private val navigationViewWifi by lazy { findViewById<NavigationView>(R.id.navigationViewWifi) }
    private val titanBottomNavigationView by lazy { findViewById<BottomNavigationView>(R.id.titanBottomNavigationView) }
    private val wifiListRecyclerView by lazy { findViewById<RecyclerView>(R.id.wifiListRecyclerView) }
    private val wifiListSwipeRefresh by lazy { findViewById<SwipeRefreshLayout>(R.id.wifiListSwipeRefresh) }
    private val progress by lazy { findViewById<ProgressBar>(R.id.progress) }
    private val resendBanner by lazy { findViewById<LinearLayout>(R.id.resendBanner) }
    private val resendBannerText by lazy { findViewById<TextView>(R.id.resendBannerText) }
    private val resendBannerProgressBar by lazy { findViewById<ProgressBar>(R.id.resendBannerProgressBar) }

    /**
     * Both items open InstallActivity and finish this screen. They differ only in the
     * ALL_DEVICES_CLICKED_INTENT extra: true for the GPS devices item, false for the manage item.
     * Other ids return false, so the selection is not shown.
     */
    private val navListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.navigationGpsDevicesButton -> {
                    val intent = Intent(this@WifiListActivity, InstallActivity::class.java)
                    intent.putExtra("ALL_DEVICES_CLICKED_INTENT", true)
                    startActivity(intent)
                    finish()
                    true
                }
                R.id.navigationManageButton -> {
                    val intent = Intent(this@WifiListActivity, InstallActivity::class.java)
                    intent.putExtra("ALL_DEVICES_CLICKED_INTENT", false)
                    startActivity(intent)
                    finish()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Credentials of the login attempt in progress. loginTask overwrites them on every attempt, so
     * after a retry they describe the latest password tried.
     */
    var ipAddress = ""
    var username = ""
    var password = ""
    var loginResponse: STResponseData? = null
    var port = 0
    var passwordIndex = 0

    /**
     * Called from GpsCheckActivity once GPS is on, so scanning starts only after location is
     * available.
     */
    override fun onGpsEnabled() {
        scanWifi()
    }

    /**
     * Below API 23, permissions are granted at install, so it returns true. Otherwise it returns
     * true if either fine or coarse location is granted. If neither is, it requests both with code
     * 2019 and returns false, and onRequestPermissionsResult rescans if the first entry is
     * granted.
     */
    fun checkPermissions(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        val finePermission = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
        val coarsePermission = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
        return if (finePermission != PackageManager.PERMISSION_GRANTED && coarsePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
                2019
            )
            false
        } else {
            true
        }
    }

    /**
     * The spinner stays up until the outcome reaches WifiConnectionCallback, which gets this
     * activity and the SSID.
     */
    fun connectToWifi(selectedSsid: String) {
        showProgress(true, "connectToWifi")
        WifiListManager.connectToSsid(selectedSsid, wifiViewModel.connectionOptions(), WifiConnectionCallback(this, selectedSsid))
    }

    /**
     * Runs the SDK login synchronously on the calling thread. The lock on netDevice makes
     * concurrent logins wait for each other. Example: password index 0 fails with a code outside
     * the named cases, so handleLoginResponse runs on IO, calls loginWithNextPasswordIfNeeded(0,
     * …), and that calls back here with index 1.
     */
    fun loginTask(ip: String, port: Int, username: String, password: String, passwordIndex: Int) {
        ipAddress = ip
        this.port = port
        this.username = username
        this.password = password
        this.passwordIndex = passwordIndex
        // The middleware is initialised at most once per view model instance, however many
        // passwords are tried.
        if (!wifiViewModel.middleWareInitialized) {
            STManager.initMiddleWare()
            wifiViewModel.middleWareInitialized = true
        }
        val deviceInfo = STNetDeviceInfo()
        deviceInfo.deviceIP = ip
        deviceInfo.deviceMediaPort = port
        deviceInfo.username = username
        deviceInfo.password = password
        deviceInfo.linkType = STLinkType.LINK_N9M
        // loginResponse is stored before either branch, because handleLoginResponse reads the
        // field rather than taking a parameter.
        val response: STResponseData = synchronized(CameraSDKManager.instance.netDevice) {
            CameraSDKManager.instance.netDevice.loginDevice(deviceInfo, null)
        }
        loginResponse = response
        // On success the camera list is requested, and its result comes back through onResult,
        // which runs handleLoginResponse.
        if (response.error == 0) {
            cameraViewModel.requestList(this)
        } else {
            LogSupport.writeLog(
                ModuleType.ACCOUNT_MANAGEMENT,
                "UserLoginTask",
                errorCode = response.error,
                response = response.responseStr
            )
            // The failure route leaves the caller's thread. Any UI work in handleLoginResponse is
            // posted to the main looper or goes through showProgress, which switches threads
            // itself.
            CoroutineScope(Dispatchers.IO).launch {
                handleLoginResponse()
            }
        }
    }

    private fun handleLoginResponse() {
        // The route depends on the last login response. Null posts runnable 0. ERROR_SUCCESS opens
        // CameraActivity with request 123, and its RESULT_OK triggers a rescan. ERROR_TIMEOUT posts
        // runnable 1. ERROR_DEV_CODE reads the ERRORCODE sub-code. Any other error tries the next
        // password.
        when (loginResponse?.error) {
            // Null means no response has been recorded for this attempt.
            null -> {
                Handler(Looper.getMainLooper()).post(ConnectionFailureRunnable(0, this))
                showProgress(false, "ERRORCODE else")
            }
            STErrorCode.ERROR_SUCCESS -> {
                cameraViewModel.setCredentials(ipAddress, port, username, password)
                showMessage("Logged in")
                val intent = Intent(this, CameraActivity::class.java)
                LogSupport.writeLog(ModuleType.ACCOUNT_MANAGEMENT, "start CameraActivity")
                // The request code 123 is what onActivityResult matches to rescan when
                // CameraActivity returns RESULT_OK.
                startActivityForResult(intent, 123)
            }
            STErrorCode.ERROR_TIMEOUT -> Handler(Looper.getMainLooper()).post(ConnectionFailureRunnable(1, this))
            STErrorCode.ERROR_DEV_CODE -> {
                // loginResponse is non-null here, because the when matched a non-null error value.
                val responseStr = loginResponse!!.responseStr
                val key = "ERRORCODE"
                // Reads the numeric value of "ERRORCODE" from the raw response text, 0 if absent
                val errorCode = if (responseStr.contains("\"$key\"")) {
                    responseStr.split(",").firstOrNull { it.contains("\"$key\"") }
                        ?.split(":")
                        ?.lastOrNull()
                        ?.let { Regex("[^0-9]").replace(it, "").toIntOrNull() }
                        ?: 0
                } else {
                    0
                }
                // Code 5 moves on to the next password, and 24 posts runnable 2. Everything else,
                // including the 0 fallback, posts runnable 3 and hides the spinner.
                when (errorCode) {
                    5 -> loginWithNextPasswordIfNeeded(passwordIndex, ipAddress, port, username)
                    24 -> Handler(Looper.getMainLooper()).post(ConnectionFailureRunnable(2, this))
                    else -> {
                        Handler(Looper.getMainLooper()).post(ConnectionFailureRunnable(3, this))
                        showProgress(false, "ERRORCODE else")
                    }
                }
            }
            else -> loginWithNextPasswordIfNeeded(passwordIndex, ipAddress, port, username)
        }
    }

    private fun onSsidSelected(ssid: String) {
        if (checkPermissions()) {
            wifiViewModel.selectedSsid = ssid
            wifiViewModel.connectToSelectedWifi()
        }
    }

    /**
     * Always hides the sending spinner. A count of 0 hides the banner, 1 uses the singular string,
     * and any other count, such as 3, fills the plural string with "3".
     */
    fun showChangesToSend(count: Int) {
        resendBannerProgressBar.visibility = View.GONE
        when (count) {
            0 -> resendBanner.visibility = View.GONE
            1 -> {
                resendBanner.visibility = View.VISIBLE
                resendBannerText.text = getString(R.string.calibration_change_to_send)
            }
            else -> {
                resendBanner.visibility = View.VISIBLE
                resendBannerText.text = getString(R.string.calibration_changes_to_send, count.toString())
            }
        }
    }

    /**
     * Called from the banner click with the current counter. A non-zero count starts the resend
     * and shows the sending state until the counter observer updates the banner; 0 just hides it.
     */
    fun sendChanges(count: Int) {
        if (count != 0) {
            wifiViewModel.resendPendingChanges()
            resendBannerProgressBar.visibility = View.VISIBLE
            resendBanner.visibility = View.VISIBLE
            resendBannerText.text = getString(R.string.calibration_change_sending)
        } else {
            resendBanner.visibility = View.GONE
        }
    }

    /**
     * The password list is the one read on entry, or defaultPasswords if that read was null. A
     * null or empty list also reloads the cached camera access into the repository. Example: with
     * three passwords and index 1, the next index is 2, so it logs in with passwords[2]. At index
     * 2 the next index is 3, which is at least the size, so the failure dialog is shown.
     */
    fun loginWithNextPasswordIfNeeded(passwordIndex: Int, ipAddress: String, port: Int, username: String) {
        Log.d(TAG, "loginWithNextPasswordIfNeeded")
        val oldRestPasswordList = cameraViewModel.cameraAuthenticationRepository.cameraAccess?.oldRestPasswordList
        if (oldRestPasswordList.isNullOrEmpty()) {
            cameraViewModel.cameraAuthenticationRepository.cameraAccess = cameraViewModel.cameraAuthenticationRepository.getCachedCameraAccess()
        }
        val passwords = oldRestPasswordList ?: wifiViewModel.defaultPasswords
        val nextIndex = passwordIndex + 1
        if (nextIndex >= passwords.size) {
            // Posted to the main looper, because this method is reached from handleLoginResponse
            // on an IO thread.
            Handler(Looper.getMainLooper()).post { handleConnectionFailed() }
        } else {
            loginTask(ipAddress, port, username, passwords[nextIndex], nextIndex)
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Retry, enter-password and cancel each
     * get a ConnectionFailedClickListener with ids 0, 1 and 2, sharing the same dialog so the
     * listener can close it.
     */
    fun handleConnectionFailed() {
        val view = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.dialog_camera_connection_failed, null)
        val dialog = AlertDialog.Builder(this).setCancelable(false).setView(view).show()
        view.findViewById<Button>(R.id.connectionFailedRetryButton)
            .setOnClickListener(ConnectionFailedClickListener(0, this, dialog))
        view.findViewById<Button>(R.id.connectionFailedEnterThePasswordButton)
            .setOnClickListener(ConnectionFailedClickListener(1, this, dialog))
        view.findViewById<Button>(R.id.connectionFailedCancelButton)
            .setOnClickListener(ConnectionFailedClickListener(2, this, dialog))
    }

    /**
     * The camera login password for the network just joined: kept, then the camera's address is
     * read, whose observer logs in to the camera with it.
     */
    fun submitPassword(password: String) {
        wifiViewModel.devicePassword = password
        wifiViewModel.viewModelScope.launch { wifiViewModel.fetchIpFromWifi() }
    }

    /**
     * Does nothing unless location permission and Play Services checks both pass. Results arrive
     * in onScanResults, since this activity is passed as the ScanListener.
     */
    fun scanWifi() {
        if (checkPermissions() && checkPlayServices()) {
            showProgress(true, "scanWifi")
            WifiListManager.scanForWifi(this, this)
        }
    }

    /**
     * Shows the spinner in place of the list, or the list in place of the spinner. The looper
     * check lets callers on background threads use it, because the view changes are then posted to
     * the main thread.
     */
    fun showProgress(visible: Boolean, caller: String) {
        Log.d(TAG, "showProgress in $caller : $visible")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            progress?.visibility = if (visible) View.VISIBLE else View.GONE
            wifiListRecyclerView?.visibility = if (visible) View.GONE else View.VISIBLE
        } else {
            Handler(Looper.getMainLooper()).post {
                progress?.visibility = if (visible) View.VISIBLE else View.GONE
                wifiListRecyclerView?.visibility = if (visible) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Result of cameraViewModel.requestList, started after a successful login. On failure it
     * replaces the successful response with error 1000, so handleLoginResponse routes by that code
     * instead of opening the camera screen.
     */
    override fun onResult(success: Boolean) {
        if (!success) {
            loginResponse = STResponseData(1000, "requestList failed")
        }
        CoroutineScope(Dispatchers.IO).launch {
            handleLoginResponse()
        }
    }

    /**
     * The spinner is hidden before the null check, so it is cleared whether or not the scan
     * produced results. The list update is run on the UI thread because this callback may arrive
     * on another thread.
     */
    override fun onScanResults(results: List<ScanResult>?) {
        showProgress(false, "onScanComplete")
        if (results == null) {
            showMessage("we cannot scan for near wifi")
            return
        }
        wifiViewModel.onScanResults()
        runOnUiThread(ScanResultsUpdater(this, results))
    }

    /**
     * Code 123 comes from handleLoginResponse. Going by their log text, 50005 and 50006 are
     * dialogs that enable Wi-Fi for connecting and for scanning. RESULT_OK resumes the step that
     * was interrupted; any other result hides the spinner.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            123 -> {
                if (resultCode == RESULT_OK) {
                    Log.v(TAG, "Scan after going back")
                    scanWifi()
                }
            }
            50005 -> {
                if (resultCode == RESULT_OK) {
                    Log.v(TAG, "connectToWifi: enabling wifi dialog response OK")
                    connectToWifi(wifiViewModel.currentSsid())
                } else {
                    LogSupport.writeLog(ModuleType.ACCOUNT_MANAGEMENT, "connectToWifi: enabling wifi dialog response NOT OK")
                    showProgress(false, "CONNECT_TO_WIFI_API_29")
                }
            }
            50006 -> {
                if (resultCode == RESULT_OK) {
                    Log.v(TAG, "scanForWifi: enabling wifi dialog response OK")
                    WifiListManager.scanForWifi(this, this)
                } else {
                    LogSupport.writeLog(ModuleType.ACCOUNT_MANAGEMENT, "scanForWifi: enabling wifi dialog response NOT OK")
                    showProgress(false, "SCAN_WIFI_API_29")
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * An open drawer is closed first, and the press is used up.
     */
    override fun onBackPressed() {
        Log.v(TAG, "onBackPressed")
        if (drawerLayoutWifi.isDrawerOpen(GravityCompat.START)) {
            drawerLayoutWifi.closeDrawer(GravityCompat.START)
            return
        }
        if ("Calibration Tool" != "Calibration Tool" && UserSession.moduleAccess != "PERMISSION_MODULE_CAMERA_CONFIG") {
            val intent = Intent(this, InstallActivity::class.java)
            intent.putExtra("ALL_DEVICES_CLICKED_INTENT", wifiViewModel.allDevicesClicked)
            startActivity(intent)
            finish()
        } else {
            // A second back press within two seconds leaves the screen
            if (wifiViewModel.lastBackPressedTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed()
                return
            }
            showActivityToastRes(this, R.string.backPressedOnce)
            wifiViewModel.lastBackPressedTime = System.currentTimeMillis()
        }
    }

    /**
     * setContentView must come before any of the lazy view fields are read. Observers use this
     * activity as lifecycle owner, so they stop when it is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_list)
        setSupportActionBar(wifiToolbar)
        if ("Calibration Tool" != "Calibration Tool" && UserSession.moduleAccess != "PERMISSION_MODULE_CAMERA_CONFIG") {
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setDisplayShowHomeEnabled(true)
                it.setHomeAsUpIndicator(R.drawable.ic_menu_24dp)
            }
            NavDrawerHolder.build(this, drawerLayoutWifi, navigationViewWifi)
            wifiViewModel.allDevicesClicked = intent.getBooleanExtra("ALL_DEVICES_CLICKED_INTENT", false)
            titanBottomNavigationView.setOnNavigationItemSelectedListener(navListener)
        } else {
            titanBottomNavigationView.visibility = View.GONE
        }
        wifiListRecyclerView.layoutManager = LinearLayoutManager(this)
        wifiListRecyclerView.adapter = wifiListAdapter
        wifiViewModel.currentWifi.observe(this, CurrentWifiObserver(this))
        wifiViewModel.currentIp.observe(this, CurrentIpObserver(this))
        wifiViewModel.changesCounter.observe(this, WifiCounterObserver(this))
        wifiViewModel.wifiConfirmation.observe(this, WifiConfirmationObserver(this))
        wifiListSwipeRefresh.setOnRefreshListener(WifiListRefreshListener(this))
        // Uses 0 when the counter has no value yet, which makes sendChanges just hide the banner.
        resendBanner.setOnClickListener { sendChanges(wifiViewModel.changesCounter.value ?: 0) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.camera_actionbar_menu, menu)
        return true
    }

    /**
     * Stops the handler thread kept on the shared WifiListManager and clears its thread and
     * handler fields, then unregisters the scan receiver registered with this context.
     */
    override fun onDestroy() {
        val handlerThread = WifiListManager.handlerThread
        if (handlerThread != null) {
            handlerThread.quit()
            WifiListManager.handlerThread = null
            WifiListManager.handler = null
        }
        WifiListManager.unregisterScanReceiver(this)
        super.onDestroy()
    }

    /**
     * Home, whether the platform id or the app's own, opens the drawer. Info shows a
     * non-cancelable dialog with the installed version name, and refresh starts a new scan.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home, R.id.home -> {
                drawerLayoutWifi.openDrawer(GravityCompat.START)
                true
            }
            R.id.info_button -> {
                val builder = AlertDialog.Builder(this)
                builder.setCancelable(false)
                builder.setTitle("App version is ${packageManager.getPackageInfo(packageName, 0).versionName}")
                builder.setPositiveButton(R.string.ok, NoOpDialogClickListener)
                builder.show()
                true
            }
            R.id.refresh_button -> {
                scanWifi()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only code 2019, sent by checkPermissions, is handled. Only the first result, fine location,
     * decides whether to rescan.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 2019) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showMessage("Permission was granted")
                scanWifi()
            } else {
                showMessage("Permission denied")
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * On every resume the third bottom-navigation item, index 2, is made visible and selected,
     * even when the bar itself is hidden.
     */
    override fun onResume() {
        super.onResume()
        titanBottomNavigationView.menu.getItem(2).isVisible = true
        titanBottomNavigationView.menu.getItem(2).isChecked = true
    }

    companion object {
        /**
         * The fully qualified class name, used as the tag for Android log calls.
         */
        val TAG: String = WifiListActivity::class.java.name
    }
}
