/*
 * Lists upcoming meetups in pages, backed by UpcomingPresenterImpl and built on the same layout
 * and view IDs as MeetupListCompletedFragment. Pull-to-refresh, the retry button and onResume all
 * restart at page 1, while reaching the footer requests the following page. showUpcomingMeetup
 * uses pageNum to choose between replacing and appending rows, and the empty and error callbacks
 * empty the adapter and stop paging.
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
import com.cyvonex.me.activity.meetup.mvp.MeetupListContract
import com.cyvonex.me.activity.meetup.mvp.UpcomingPresenterImpl
import com.cyvonex.me.activity.meetup.repo.MeetupRepository

class MeetupListUpcomingFragment : BaseFragment(), MeetupListContract.UpcomingView {

    private lateinit var adapter: MeetupListAdapter
    /**
     * Shared by the request triggers and showUpcomingMeetup; a result is handled as whichever page
     * this holds when it arrives.
     */
    private var pageNum: Int = 1
    private lateinit var presenter: UpcomingPresenterImpl


    /**
     * Overridden with an empty body and no super call, so a visibility hint has no effect here.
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
        // presenter is lateinit; the listeners from initView read it only when fired, and
        // onResume, which follows onActivityCreated, makes the first request.
        presenter = UpcomingPresenterImpl(activity!!, MeetupRepository())
        presenter.attachView(this)
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<NetworkErrorView>(R.id.network_error_layout).setRetryClickListener(object : NetworkErrorView.OnRetryClickListener{
            override fun onRetryClick() {
                pageNum = 1
                presenter.getUpcomingMeetup(pageNum, true)
            }
        })
        adapter = MeetupListAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RefreshHeaderView>(R.id.view_refresh_header).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                pageNum = 1
                presenter.getUpcomingMeetup(pageNum, true)
            }
        })
        requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Incremented first so the response is handled as an appended page; after pages 1
                // and 2, this requests page 3.
                pageNum++
                presenter.getUpcomingMeetup(pageNum, true)
            }
        })
    }

    override fun showUpcomingMeetup(meetupList: MeetupList) {
        hideEmptyView()
        hideNetworkErrorView()

        requireView().findViewById<RefreshHeaderView>(R.id.view_refresh_header).stopRefresh()
        requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).stopLoadMore()
        // Re-enabled on every successful response, including a page-1 refresh after paging had
        // ended.
        requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).setHasMore(true)

        if (pageNum == 1) {
            adapter.replaceItems(meetupList.result)
        } else {
            // An empty or null later page marks the end: load-more is disabled and the existing
            // rows stay as they were.
            if (meetupList.result.isNullOrEmpty()) {
                requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).setHasMore(false)
            } else {
                // Moves to the current last row, index size minus one, before the new rows are
                // added below it.
                requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(adapter.getSize() - 1)
                adapter.appendItems(meetupList.result)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pageNum = 1
        // Runs on every return to the fragment, so the list resets to the first page and later
        // pages must be loaded again.
        presenter.getUpcomingMeetup(pageNum, true)
    }

    override fun showEmptyView() {
        // Clears the rows before revealing the empty layout, so no old items remain under it.
        resetRefreshStatus()
        hideLoadingView()
        hideNetworkErrorView()
        requireView().findViewById<View>(R.id.empty_layout).visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        requireView().findViewById<View>(R.id.empty_layout).visibility = View.GONE
    }

    override fun hideNetworkErrorView() {
        requireView().findViewById<NetworkErrorView>(R.id.network_error_layout).visibility = View.GONE
    }

    override fun showNetworkErrorView() {
        // Same reset as the empty state; then the error view is shown while the loading and empty
        // layouts are hidden, leaving only the error overlay visible.
        resetRefreshStatus()
        requireView().findViewById<NetworkErrorView>(R.id.network_error_layout).visibility = View.VISIBLE
        hideLoadingView()
        requireView().findViewById<View>(R.id.empty_layout).visibility = View.GONE
    }

    override fun hideLoadingView() {
        requireView().findViewById<RelativeLayout>(R.id.loading_layout).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.loading_layout).isClickable = false
    }

    override fun showLoadingView() {
        requireView().findViewById<RelativeLayout>(R.id.loading_layout).visibility = View.VISIBLE
        // Clickable while visible so the loading overlay absorbs taps rather than letting them
        // reach the list.
        requireView().findViewById<RelativeLayout>(R.id.loading_layout).isClickable = true
    }

    private fun resetRefreshStatus() {
        adapter.clearItems()
        requireView().findViewById<RefreshHeaderView>(R.id.view_refresh_header).stopRefresh()
        requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).stopLoadMore()
        requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).setHasMore(false)
    }

    /**
     * Stops the header and footer spinners but keeps the rows and the load-more setting, unlike
     * resetRefreshStatus.
     */
    override fun resetStatus() {
        requireView().findViewById<RefreshHeaderView>(R.id.view_refresh_header).stopRefresh()
        requireView().findViewById<LoadMoreFooterView>(R.id.view_footer).stopLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the attachView call made in onActivityCreated.
        presenter.detachView()
    }

}
