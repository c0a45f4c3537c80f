/*
 * Shows the installer's list of equipment jobs with a barcode search card, pull-to-refresh and a
 * filter drawer on the end edge of the host activity's drawer layout. onCreateView puts the filter
 * NavigationView into the activity's drawer. onViewCreated depends on that view: it starts the
 * download, wires the filter controls, search and refresh to listener objects, and binds the view
 * model's LiveData streams to observers tied to the view lifecycle. Device lists flow from the
 * view model through DeviceListObserver into a JobListAdapter. Activity and permission results are
 * passed on to the scan button inside the search card.
 */
package app.install.attachments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.install.InstallActivity
import app.install.viewmodel.InstallAllDevicesListViewModel
import app.receiver.BackPressHandler
import app.receiver.setTitleAndSubtitle
import app.receiver.showHamburgerButtonInToolbar
import app.ui.InstallAllDevicesListViewModelFactory
import app.ui.adapter.JobListAdapter
import com.brisazo.calibrationtool.R
import com.brisazo.data.model.JobObject
import com.brisazo.install.view.ScanBarcodeButton
import com.brisazo.install.view.SearchByBarcodeView
import com.google.android.material.navigation.NavigationView

class AllDevicesFragment :
    Fragment(), BackPressHandler {

    companion object {
        /**
         * Code given to the filter checkbox listener for the not-installed box; the installed box
         * gets 1.
         */
        const val DEFAULT_STATE = 0
    }

    /**
     * Stored in the fragment's own ViewModelStore, not the activity's, so it lives only as long as
     * this fragment; a factory with no arguments builds it.
     */
    val viewModel: InstallAllDevicesListViewModel by createViewModelLazy(
        InstallAllDevicesListViewModel::class,
        { this.viewModelStore }, { InstallAllDevicesListViewModelFactory() }
    )

    /**
     * Set in onCreateView and read in onViewCreated; reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filterView: NavigationView

    /**
     * Closes the filter drawer on the end edge and reports the back press as consumed. Returns
     * false when that drawer is closed or no drawer is found, which leaves the press to the
     * caller.
     */
    override fun handleBackPress(): Boolean {
        getDrawerLayout()?.run {
            if (isDrawerOpen(GravityCompat.END)) {
                getDrawerLayout()?.closeDrawer(GravityCompat.END)
                return true
            }
        }
        return false
    }

    /**
     * Null when the fragment is detached or the activity's layout has no installDrawerLayout.
     */
    fun getDrawerLayout() = activity?.findViewById<DrawerLayout>(R.id.installDrawerLayout)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Scan results go to the scan button. requireView throws if the view is gone, and the cast
        // throws if the cached view is not a ScanBarcodeButton.
        val searchByBarcode =
            requireView().findViewById<SearchByBarcodeView>(R.id.searchCard)
        (searchByBarcode.getCachedView(R.id.scanBarcodeButton) as ScanBarcodeButton).onActivityResult(
            requestCode,
            resultCode,
            data
        )

        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Adds the filter item, which onOptionsItemSelected answers by opening the end drawer.
        inflater.inflate(R.menu.filter_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_install_all_devices_list, container, false)

        // Any earlier side filter view is removed first, so recreating this view does not stack a
        // second drawer. The drawer is passed as parent only for layout params, with attachToRoot
        // false; the view is added by hand after its id is set. If the host is not
        // InstallActivity, the block yields null and the cast fails.
        filterView = (activity as? InstallActivity)?.run {
            removeSideFilterView()

            LayoutInflater.from(this).inflate(R.layout.filter_view, findViewById<DrawerLayout>(R.id.installDrawerLayout), false)
                .apply {
                    id = R.id.sideFilterView
                    this@run.findViewById<DrawerLayout>(R.id.installDrawerLayout).addView(this)
                }

        } as NavigationView


        setTitleAndSubtitle(getString(R.string.equipment_fragment_title), null)
        showHamburgerButtonInToolbar()

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The view with this id in the fragment's view, or null before the view is created.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // Both the app's home id and the platform's up id open the navigation drawer on the
            // start edge.
            item.itemId == R.id.home || item.itemId == android.R.id.home -> {
                getDrawerLayout()?.openDrawer(GravityCompat.START)
                true
            }
            item.itemId == R.id.filter -> {
                getDrawerLayout()?.openDrawer(GravityCompat.END)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        // Only the request code and grant results are passed on; the permission names are dropped.
        val searchByBarcode =
            requireView().findViewById<SearchByBarcodeView>(R.id.searchCard)
        (searchByBarcode.getCachedView(R.id.scanBarcodeButton) as ScanBarcodeButton).onRequestPermissionsResult(
            requestCode,
            grantResults
        )

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The download starts before the observers attach. LiveData hands each observer the latest
        // value once it becomes active, so an early result is not lost.
        viewModel.downloadEquipmentList()

        filterView.findViewById<CheckBox>(R.id.checkboxNotInstalled).setOnCheckedChangeListener(
            FilterCheckListener(DEFAULT_STATE, this))

        filterView.findViewById<CheckBox>(R.id.checkboxInstalled).setOnCheckedChangeListener(FilterCheckListener(1, this))

        // The clear listener gets the filter view itself, while the apply listener gets the
        // fragment.
        filterView.findViewById<Button>(R.id.drawerClearButton).setOnClickListener(FilterDrawerClickListener(1, filterView))

        filterView.findViewById<Button>(R.id.drawerApplyButton).setOnClickListener(FilterDrawerClickListener(0, this))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
            .setOnRefreshListener(RefreshListener(this))

        filterView.findViewById<CheckBox>(R.id.checkboxInstalled)
            .setOnCheckedChangeListener(InstallStatusCheckListener(0, this))

        filterView.findViewById<CheckBox>(R.id.checkboxNotInstalled)
            .setOnCheckedChangeListener(InstallStatusCheckListener(1, this))

        requireView().findViewById<SearchByBarcodeView>(R.id.searchCard)
            .onTextChange = SearchQueryHandler(this)

        viewModel.apply {
            // One observer class serves three streams, told apart by the code: 0 for list
            // visibility, 1 for empty-state visibility, 2 for the error code. Because they use
            // viewLifecycleOwner, these observers are dropped when the view is destroyed, so a
            // recreated view does not register duplicates.
            mutableListVisibility.observe(viewLifecycleOwner, EquipmentListObserver(0, this@AllDevicesFragment))
            mutableEmptyVisibility.observe(viewLifecycleOwner, EquipmentListObserver(1, this@AllDevicesFragment))
            searchCardText.observe(viewLifecycleOwner, SearchTextObserver(this@AllDevicesFragment))
            mutableLoading.observe(viewLifecycleOwner, RefreshingObserver(this@AllDevicesFragment))
            mutableErrorCode.observe(viewLifecycleOwner, EquipmentListObserver(2, this@AllDevicesFragment))
        }


        requireView().findViewById<RecyclerView>(R.id.wifiListRecyclerView)
            .layoutManager = LinearLayoutManager(activity)

        // Each view gets a new adapter; DeviceListObserver replaces its jobs on every emission.
        val jobListAdapter = JobListAdapter()
        requireView().findViewById<RecyclerView>(R.id.wifiListRecyclerView)
            .adapter = jobListAdapter

        viewModel.mutableDevices.observe(viewLifecycleOwner,
            DeviceListObserver<List<JobObject>>(jobListAdapter)
        )

        jobListAdapter.onItemSelected = JobSelectedHandler(this)

    }
}
