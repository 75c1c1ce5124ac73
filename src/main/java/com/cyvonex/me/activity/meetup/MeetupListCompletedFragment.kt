/*
 * Shows completed meetups as a paged list with pull-to-refresh, load-more, and empty, error and
 * loading overlays. A CompletedPresenterImpl, built once the activity exists, is asked for pages
 * by number and calls back into the view methods here. The pageNum field links requests to
 * results: refresh, retry and onResume set it to 1, load-more increments it, and
 * showCompleteMeetup reads it to choose between replacing and appending rows. The empty and error
 * states clear the adapter and switch load-more off.
 */
package com.cyvonex.me.activity.meetup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldaro.nestrefresh.LoadMoreFooterView
import com.zaldaro.nestrefresh.RefreshHeaderView
import com.zaldaro.nestrefresh.base.OnLoadMoreListener
import com.zaldaro.nestrefresh.base.OnRefreshListener
import com.cyvonex.base.fragment.BaseFragment
import com.cyvonex.commonui.NetworkErrorView
import com.cyvonex.me.R
import com.cyvonex.me.activity.meetup.bean.response.MeetupList
import com.cyvonex.me.activity.meetup.mvp.CompletedPresenterImpl
import com.cyvonex.me.activity.meetup.mvp.MeetupListContract
import com.cyvonex.me.activity.meetup.repo.MeetupRepository

class MeetupListCompletedFragment : BaseFragment(), MeetupListContract.CompletedView {

    private lateinit var adapter: MeetupListAdapter
    /**
     * Page to request next, and also the page any arriving result is taken to be; 1 means the
     * result replaces the list.
     */
    private var pageNum: Int = 1
    private lateinit var presenter: CompletedPresenterImpl


    /**
     * Left empty without calling super, so visibility hints run nothing here; fetching starts from
     * onResume instead.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.me_recycler_fragment, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        // initView runs first, but its listeners read presenter only when they fire, after this
        // assignment; activity!! throws if the fragment has no activity.
        presenter = CompletedPresenterImpl(activity!!, MeetupRepository())
        presenter.attachView(this)
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<NetworkErrorView>(R.id.network_error_layout).setRetryClickListener(object : NetworkErrorView.OnRetryClickListener{
            override fun onRetryClick() {
                pageNum = 1
                presenter.getCompleteMeetup(pageNum, true)
            }
        })
        adapter = MeetupListAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        val headerView = requireView().findViewById<RefreshHeaderView>(R.id.view_refresh_header)
        val footerView = requireView().findViewById<LoadMoreFooterView>(R.id.view_footer)
        headerView.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                pageNum = 1
                presenter.getCompleteMeetup(pageNum, true)
            }
        })
        footerView.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Raised before the request so showCompleteMeetup treats the result as a later
                // page; after page 1 this asks for page 2 and appends it.
                pageNum++
                presenter.getCompleteMeetup(pageNum, true)
            }
        })
    }

    override fun showCompleteMeetup(meetupList: MeetupList) {
        hideEmptyView()
        hideNetworkErrorView()

        requireView().findViewById<RefreshHeaderView>(R.id.view_refresh_header).stopRefresh()
        requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).stopLoadMore()
        // Load-more is turned back on after every successful result; only an empty later page
        // turns it off.
        requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).setHasMore(true)

        // On page 1 the list is replaced; a null result here leaves the old rows, because
        // replaceItems ignores null.
        if (pageNum == 1) {
            adapter.replaceItems(meetupList.result)
        } else {
            if (meetupList.result.isNullOrEmpty()) {
                requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).setHasMore(false)
            } else {
                // Scrolls to the last row already shown, before the new rows are added; with 20
                // rows the target is position 19.
                requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(adapter.getSize() - 1)
                adapter.appendItems(meetupList.result)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pageNum = 1
        // Each resume reloads from page 1, which also drops pages that were loaded by scrolling.
        presenter.getCompleteMeetup(pageNum, true)
    }

    override fun showEmptyView() {
        resetRefreshStatus()
        hideLoadingView()
        hideNetworkErrorView()
        requireView().findViewById<View>(R.id.empty_layout).visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        requireView().findViewById<View>(R.id.empty_layout).visibility = View.GONE
    }

    override fun hideLoadingView() {
        requireView().findViewById<RelativeLayout>(R.id.loading_layout).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.loading_layout).isClickable = false
    }

    override fun showLoadingView() {
        requireView().findViewById<RelativeLayout>(R.id.loading_layout).visibility = View.VISIBLE
        // Clickable while shown so the overlay takes taps instead of the views beneath it.
        requireView().findViewById<RelativeLayout>(R.id.loading_layout).isClickable = true
    }

    override fun hideNetworkErrorView() {
        requireView().findViewById<NetworkErrorView>(R.id.network_error_layout).visibility = View.GONE
    }

    override fun showNetworkErrorView() {
        resetRefreshStatus()
        requireView().findViewById<NetworkErrorView>(R.id.network_error_layout).visibility = View.VISIBLE
        hideLoadingView()
        requireView().findViewById<View>(R.id.empty_layout).visibility = View.GONE
    }

    /**
     * Clears the rows as well as stopping both indicators and disabling load-more, so the empty
     * and error states never show stale rows.
     */
    private fun resetRefreshStatus() {
        adapter.clearItems()
        requireView().findViewById<RefreshHeaderView>(R.id.view_refresh_header).stopRefresh()
        requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).stopLoadMore()
        requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).setHasMore(false)
    }

    /**
     * Unlike resetRefreshStatus, this keeps the rows and the load-more flag and only stops the
     * header and footer spinners.
     */
    override fun resetStatus() {
        requireView().findViewById<RefreshHeaderView>(R.id.view_refresh_header).stopRefresh()
        requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).stopLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call made in onActivityCreated.
        presenter.detachView()
    }

}
