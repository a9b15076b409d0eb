/*
 * onCreate sets up the toolbar and a RecyclerView backed by ApiAdapter, then loadApiLog reads
 * every logged row on the diskIO thread of AppExecutors. It hands the list to the UI thread, where
 * the rows replace the contents of mApiList and the empty label is toggled. ApiAdapter reads
 * mApiList for its count and bindings. A row tap calls showApiDetail, which formats that row's
 * request and response into a dialog.
 */
package lorvabex.common.debugmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.UtilityKotlin

import kotlinx.android.synthetic.main.activity_debug.*

/**
 * Lists the API calls the screens logged to the Room database (ApiDataBase "apiData"), newest
 * first; a tap shows the call's request and response. Opened by DebugLaunchFragment's button.
 */
open class DebugActivity : AppCompatActivity() {

    // Backing list for ApiAdapter, changed only on the UI thread and filled in place so the
    // adapter keeps reading the same instance.
    private val mApiList = ArrayList<ApiDataModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
        toolbar_debug.title = getString(R.string.txt_debug_api_log)
        toolbar_debug.setNavigationOnClickListener { finish() }
        rv_debug_api.layoutManager = LinearLayoutManager(this)
        // The adapter is attached before any data arrives, so the list first shows zero rows.
        rv_debug_api.adapter = ApiAdapter()
        loadApiLog()
    }

    /** Room must not be queried on the main thread: read on diskIO, show on the main thread. */
    private fun loadApiLog() {
        AppExecutors.getInstance().diskIO().execute {
            val list = ApiDataBase.getInstance(applicationContext).apiDao().getApiDate()
            // Views may only be touched on the UI thread, so the result is handed back here.
            runOnUiThread {
                // Clearing before adding replaces the old rows, so a repeated load never
                // duplicates entries.
                mApiList.clear()
                mApiList.addAll(list)
                rv_debug_api.adapter?.notifyDataSetChanged()
                // The empty label shows only when the table returned no rows.
                tv_debug_empty.visibility = if (mApiList.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun showApiDetail(model: ApiDataModel) {
        // A null request or response is passed to formatString as empty text instead of null.
        val text = "URL: " + model.apiName + "\n\nREQUEST:\n" + UtilityKotlin.formatString(model.apiReq ?: "") +
                "\n\nRESPONSE:\n" + UtilityKotlin.formatString(model.apiRes ?: "")
        AlertDialog.Builder(this)
            .setTitle(model.api_end_point)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private inner class ApiAdapter : RecyclerView.Adapter<ApiAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val tvEndPoint: TextView = view.findViewById(R.id.tv_debug_end_point)
            val tvScreen: TextView = view.findViewById(R.id.tv_debug_screen)
            val tvTime: TextView = view.findViewById(R.id.tv_debug_time)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_debug_api, parent, false))

        override fun getItemCount(): Int = mApiList.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val model = mApiList[position]
            holder.tvEndPoint.text = model.api_end_point
            holder.tvScreen.text = model.screen_name
            holder.tvTime.text = model.apiDateTime
            // The click listener captures this position's model, so the dialog shows the row bound
            // here.
            holder.itemView.setOnClickListener { showApiDetail(model) }
        }
    }
}
