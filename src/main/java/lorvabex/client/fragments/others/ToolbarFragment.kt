/*
 * Shows a title and a back arrow. The back arrow calls the host activity's onBackPressed, and
 * setUpToolBar sets the title text and whether the arrow is visible.
 */
package lorvabex.client.fragments.others

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.iw.wealthtracker.R

/**
 * Toolbar placed as a child fragment (R.id.frag_toolBar / R.id.nfo_toolbar) in a screen's layout:
 * a back arrow and a title. The six further flags select toolbar icons that no screen's layout
 * provides, so they are accepted and not shown.
 */
class ToolbarFragment : Fragment() {

    /**
     * Both views are null until onCreateView runs.
     */
    private var mTvTitle: TextView? = null
    private var mIvBack: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_toolbar, container, false)
        mTvTitle = view.findViewById(R.id.tv_toolbar_title)
        mIvBack = view.findViewById(R.id.iv_back)
        // Back is handled by the host activity, not by the fragment's own back stack.
        mIvBack!!.setOnClickListener { requireActivity().onBackPressed() }
        return view
    }

    /**
     * Call this only after onCreateView. Before then the ?. calls do nothing and the title and
     * arrow keep their layout defaults. flag2 to flag7 are not read.
     */
    fun setUpToolBar(title: String, showBack: Boolean, flag2: Boolean, flag3: Boolean, flag4: Boolean,
                     flag5: Boolean, flag6: Boolean, flag7: Boolean) {
        mTvTitle?.text = title
        mIvBack?.visibility = if (showBack) View.VISIBLE else View.GONE
    }
}
