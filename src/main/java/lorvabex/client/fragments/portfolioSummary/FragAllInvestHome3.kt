/*
 * Shows a new-investment menu of five cards inside a ClientActivity and routes each tap. Four
 * cards start separate activities, three of them first writing "client" to the static
 * AppApplication.COMING_FROM_PATH. The fifth card hands navigation back to the host through
 * displayViewOther. The host is captured in onAttach and later used with !!, so the fragment must
 * be attached to a ClientActivity.
 */
package lorvabex.client.fragments.portfolioSummary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.FragAllInvestHome3Binding

import lorvabex.activity.AppApplication
import lorvabex.client.activity.ClientActivity
import lorvabex.common.nfo.NfoActivity
import lorvabex.common.topscheme.FundPicksActivity
import lorvabex.common.topscheme.SearchSchemeActivity
import lorvabex.common.topscheme.TopSchemeActivity

class FragAllInvestHome3 : Fragment(), View.OnClickListener {

    /**
     * Null until onAttach, and stays null if the host is not a ClientActivity; onStart and the
     * existing-portfolio tap then throw NullPointerException.
     */
    private var mClientActivity: ClientActivity? = null
    private lateinit var binding: FragAllInvestHome3Binding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ClientActivity) {
            mClientActivity = context
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so the host is called again each time this
        // fragment comes back into view.
        mClientActivity!!.setMainVisibility(
            this,
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater,R.layout.frag_all_invest_home3,
            container,false)
        return  binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarContent.ivBack.visibility=View.GONE
        binding.toolbarContent.tvToolbarTitle.text=getString(R.string.new_investment)
        binding.cvTopPerformers.setOnClickListener(this)
        binding.cvFundPicks.setOnClickListener(this)
        binding.cvFundOffer.setOnClickListener(this)
        binding.cvSearchFund.setOnClickListener(this)
        binding.cvExistingPortfolio.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view, or any id other than the five registered cards, matches no branch and does
        // nothing.
        when(v?.id)
        {
            R.id.cvTopPerformers -> {
                val intent = Intent(requireActivity(), TopSchemeActivity::class.java)
                // Set before startActivity, so the value is already in place when the new activity
                // starts.
                AppApplication.COMING_FROM_PATH="client"
                intent.putExtra("fundPick", "no")
                startActivity(intent)
            }
            R.id.cvFundPicks -> {
                val intent = Intent(requireActivity(), FundPicksActivity::class.java)
                // COMING_FROM_PATH is not written here, so it keeps whatever an earlier tap or
                // other code left.
                intent.putExtra("fundPick", "yes")
                startActivity(intent)
            }
            R.id.cvFundOffer -> {
                val intent = Intent(requireActivity(), NfoActivity::class.java)
                AppApplication.COMING_FROM_PATH="client"
                startActivity(intent)
            }
            R.id.cvSearchFund -> {
                val intent = Intent(requireActivity(), SearchSchemeActivity::class.java)
                AppApplication.COMING_FROM_PATH="client"
                startActivity(intent)
            }
            R.id.cvExistingPortfolio -> {
                // Stays inside the host instead of starting an activity, passing 30 and an empty
                // Bundle.
                val extras = Bundle()
                mClientActivity!!.displayViewOther(
                    30,
                    extras
                )
            }
        }
    }

}
