/*
 * Shows a floating debug button inside whichever screen hosts this fragment, and opens
 * DebugActivity when it is tapped. onAttach tests the host context against a fixed list of
 * activity types, stores it in the matching typed field, and obtains an AppSession and the
 * AppApplication. onViewCreated then reads the session's debug flag to show or hide the button,
 * and wires its click to start DebugActivity using the first non-null stored activity as the
 * Intent's context. The Fragment lifecycle runs onAttach before onViewCreated, so the flag and the
 * stored host are ready when the view is set up. A host that matches none of the listed types
 * leaves every field null, so the button stays hidden and a click does nothing.
 */
package lorvabex.utils.customView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.broker.activity.BrokerActivity
import lorvabex.client.activity.ClientActivity
import lorvabex.client.fragments.mandate.BseMandateFormActivity
import lorvabex.client.fragments.mandate.NseMandateFormActivity
import lorvabex.common.debugmode.DebugActivity
import lorvabex.common.factsheet.FactSheetActivity
import lorvabex.common.factsheet.profile.ChooseFactBseProfileActivity
import lorvabex.common.factsheet.profile.ChooseFactNseProfileActivity
import lorvabex.common.factsheet.transaction.FactNewBseTransactionActivity
import lorvabex.common.factsheet.transaction.FactNewMfuTransaction
import lorvabex.common.factsheet.transaction.FactNewNseTransactionActivity
import lorvabex.common.nfo.NfoActivity
import lorvabex.common.nfo.profile.ChooseNfoBseProfileActivity
import lorvabex.common.nfo.profile.ChooseNfoNseProfileActivity
import lorvabex.common.nfo.transaction.NfoBseTransaction
import lorvabex.common.nfo.transaction.NfoMfuTransaction
import lorvabex.common.nfo.transaction.NfoNseTransactionActivity
import lorvabex.common.onboarding.DocSubmitActivity
import lorvabex.common.onboarding.OnBoardingActivity
import lorvabex.common.onboarding.cheque.ChequeUploadActivity
import lorvabex.common.onboarding.profile.ChooseOnBoardBseProfileActivity
import lorvabex.common.onboarding.profile.ChooseOnBoardNseProfileActivity
import lorvabex.common.onboarding.signature.SignatureUploadActivity
import lorvabex.common.onboarding.transaction.OnBoardMfuTransaction
import lorvabex.common.onboarding.transaction.OnBoardNewBseTransactionActivity
import lorvabex.common.onboarding.transaction.OnBoardNewNseTransactionActivity
import lorvabex.common.topscheme.TopSchemeActivity
import lorvabex.common.topscheme.profile.ChooseTopSchemeBseProfileActivity
import lorvabex.common.topscheme.profile.ChooseTopSchemeNseProfileActivity
import lorvabex.common.topscheme.transaction.TopSchemeNewBseTransactionActivity
import lorvabex.common.topscheme.transaction.TopSchemeNewMfuTransaction
import lorvabex.common.topscheme.transaction.TopSchemeNewNseTransaction
import lorvabex.utils.AppSession

/**
 * Takes no arguments and saves no state of its own; everything it needs comes from the host
 * activity at attach time.
 */
class DebugLaunchFragment : Fragment() {
    /**
     * Read only in onViewCreated, for the debug flag. It is null until onAttach matches one of the
     * listed host types and stays null otherwise, which hides the button.
     */
    private var mSession: AppSession? = null
    /**
     * Each nullable activity field below holds the host when it passes that type's is-check. One
     * onAttach call sets at most one of them, and nothing in this class resets them, so a value
     * from an earlier attach stays until it is overwritten. The click handler treats them as one
     * "whichever is set" host.
     */
    private var mMainActivity: ClientActivity? = null
    private var mBrokerActivity: BrokerActivity? = null
    private var mTopSchemeActivity: TopSchemeActivity? = null
    private var mFactBseProfileActivity: ChooseFactBseProfileActivity? = null
    private var mFactNseProfileActivity: ChooseFactNseProfileActivity? = null
    private var mTopBseActivity: TopSchemeNewBseTransactionActivity? = null
    private var mTopMfuActivity: TopSchemeNewMfuTransaction? = null
    private var mTopNseActivity: TopSchemeNewNseTransaction? = null
    private var mOnBseActivity: OnBoardNewBseTransactionActivity? = null
    private var mOnMfuActivity: OnBoardMfuTransaction? = null
    private var mOnNseActivity: OnBoardNewNseTransactionActivity? = null
    private var mFactBseActivity: FactNewBseTransactionActivity? = null
    private var mFactMfuActivity: FactNewMfuTransaction? = null
    private var mFactNseActivity: FactNewNseTransactionActivity? = null
    /**
     * Assigned in every onAttach branch from the host's application object; the cast throws
     * ClassCastException if the application is not an AppApplication.
     */
    private var mApplication: AppApplication? = null
    private var mFact: FactSheetActivity? = null
    private var mTopBseProfileActivity: ChooseTopSchemeBseProfileActivity? = null
    private var mTopNseProfileActivity: ChooseTopSchemeNseProfileActivity? = null
    private var mNfoBseProfileActivity: ChooseNfoBseProfileActivity? = null
    private var mNfoNseProfileActivity: ChooseNfoNseProfileActivity? = null
    private var mOnBoardBseProfileActivity: ChooseOnBoardBseProfileActivity? = null
    private var mOnBoardNseProfileActivity: ChooseOnBoardNseProfileActivity? = null
    private var mNfoMfuActivity: NfoMfuTransaction? = null
    private var mNfoBseActivity: NfoBseTransaction? = null
    private var mNfoNseActivity: NfoNseTransactionActivity? = null
    private var mNfoAct: NfoActivity? = null
    private var mNSEmandate: NseMandateFormActivity? = null
    private var mBSEMAndate: BseMandateFormActivity? = null
    private var mDoc: DocSubmitActivity? = null
    private var mChequeUploadActivity: ChequeUploadActivity? = null
    private var mSignatureActivity: SignatureUploadActivity? = null
    private var mOnBoardingActivity: OnBoardingActivity? = null
    /**
     * Only defers to the base class; all setup happens in onAttach and onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The chain is tested from top to bottom and only the first matching is-check runs. If one
     * listed activity extends another, the host lands in whichever branch comes first: for
     * example, a subclass of ClientActivity would be stored in mMainActivity and never reach a
     * later branch.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Every branch takes the same steps: store the host in its typed field, fetch the session,
        // cast the application, and fetch the session again. Only the field differs between
        // branches.
        if (context is BrokerActivity) {
            mBrokerActivity = context
            // The is-check above has already proved the type, so this explicit nullable cast
            // changes nothing at runtime.
            mSession = AppSession.getInstance(context as BrokerActivity?)
            mApplication = context.getApplication() as AppApplication
            // The session is fetched a second time from getActivity(), which returns the hosting
            // activity once super.onAttach has run, so this second result is the one mSession
            // keeps.
            mSession = AppSession.getInstance(activity)
        } else if (context is ClientActivity) {
            mMainActivity = context
            mSession = AppSession.getInstance(context as ClientActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is TopSchemeActivity) {
            mTopSchemeActivity = context
            mSession = AppSession.getInstance(context as TopSchemeActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is FactSheetActivity) {
            mFact = context
            mSession = AppSession.getInstance(context as FactSheetActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is NseMandateFormActivity) {
            mNSEmandate = context
            mSession = AppSession.getInstance(context as NseMandateFormActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is BseMandateFormActivity) {
            mBSEMAndate = context
            mSession = AppSession.getInstance(context as BseMandateFormActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is OnBoardingActivity) {
            mOnBoardingActivity = context
            mSession = AppSession.getInstance(context as OnBoardingActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is DocSubmitActivity) {
            mDoc = context
            mSession = AppSession.getInstance(context as DocSubmitActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is ChequeUploadActivity) {
            mChequeUploadActivity = context
            mSession = AppSession.getInstance(context as ChequeUploadActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is SignatureUploadActivity) {
            mSignatureActivity = context
            mSession = AppSession.getInstance(context as SignatureUploadActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is ChooseFactBseProfileActivity) {
            mFactBseProfileActivity = context
            mSession = AppSession.getInstance(context as ChooseFactBseProfileActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is ChooseFactNseProfileActivity) {
            mFactNseProfileActivity = context
            mSession = AppSession.getInstance(context as ChooseFactNseProfileActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is ChooseTopSchemeBseProfileActivity) {
            mTopBseProfileActivity = context
            mSession = AppSession.getInstance(context as ChooseTopSchemeBseProfileActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is ChooseTopSchemeNseProfileActivity) {
            mTopNseProfileActivity = context
            mSession = AppSession.getInstance(context as ChooseTopSchemeNseProfileActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is ChooseNfoBseProfileActivity) {
            mNfoBseProfileActivity = context
            mSession = AppSession.getInstance(context as ChooseNfoBseProfileActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is ChooseNfoNseProfileActivity) {
            mNfoNseProfileActivity = context
            mSession = AppSession.getInstance(context as ChooseNfoNseProfileActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is ChooseOnBoardBseProfileActivity) {
            mOnBoardBseProfileActivity = context
            mSession = AppSession.getInstance(context as ChooseOnBoardBseProfileActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is ChooseOnBoardNseProfileActivity) {
            mOnBoardNseProfileActivity = context
            mSession = AppSession.getInstance(context as ChooseOnBoardNseProfileActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is NfoActivity) {
            mNfoAct = context
            mSession = AppSession.getInstance(context as NfoActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is OnBoardNewBseTransactionActivity) {
            mOnBseActivity = context
            mSession = AppSession.getInstance(context as OnBoardNewBseTransactionActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is OnBoardNewNseTransactionActivity) {
            mOnNseActivity = context
            mSession = AppSession.getInstance(context as OnBoardNewNseTransactionActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is OnBoardMfuTransaction) {
            mOnMfuActivity = context
            mSession = AppSession.getInstance(context as OnBoardMfuTransaction?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is FactNewBseTransactionActivity) {
            mFactBseActivity = context
            mSession = AppSession.getInstance(context as FactNewBseTransactionActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is FactNewNseTransactionActivity) {
            mFactNseActivity = context
            mSession = AppSession.getInstance(context as FactNewNseTransactionActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is FactNewMfuTransaction) {
            mFactMfuActivity = context
            mSession = AppSession.getInstance(context as FactNewMfuTransaction?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is TopSchemeNewNseTransaction) {
            mTopNseActivity = context
            mSession = AppSession.getInstance(context as TopSchemeNewNseTransaction?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is TopSchemeNewBseTransactionActivity) {
            mTopBseActivity = context
            mSession = AppSession.getInstance(context as TopSchemeNewBseTransactionActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is TopSchemeNewMfuTransaction) {
            mTopMfuActivity = context
            mSession = AppSession.getInstance(context as TopSchemeNewMfuTransaction?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is NfoNseTransactionActivity) {
            mNfoNseActivity = context
            mSession = AppSession.getInstance(context as NfoNseTransactionActivity?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is NfoBseTransaction) {
            mNfoBseActivity = context
            mSession = AppSession.getInstance(context as NfoBseTransaction?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        } else if (context is NfoMfuTransaction) {
            mNfoMfuActivity = context
            mSession = AppSession.getInstance(context as NfoMfuTransaction?)
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(activity)
        }
    }

    /**
     * Inflates the layout that holds the extended_fab button. attachToRoot is false because the
     * fragment manager adds the returned view to the container itself; passing the container still
     * lets the root's layout params be resolved against it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The returned view is never null, which is what lets requireView() in onViewCreated
        // succeed.
        return inflater.inflate(R.layout.fragment_debug_launch, container, false)
    }

    /**
     * Runs after onCreateView returned its view, so requireView() does not throw here. The button
     * is looked up by id three times, and each lookup finds the same view in the inflated layout.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Comparing with true covers both a missing session and a flag that is anything but true.
        // For example, a host of an unlisted type leaves mSession null, so the ?. call yields
        // null, null == true is false, and the button is set to GONE.
        if(mSession?.getEnableDebug() == true){
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.extended_fab).visibility = View.VISIBLE
        }else{
            // GONE, unlike INVISIBLE, also takes the button out of layout, so it uses no space on
            // the host screen when debug is off.
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.extended_fab).visibility = View.GONE
        }

        // The listener is attached whatever the visibility. A GONE view receives no touches, so in
        // practice it only fires when the debug flag was true at view creation. A later change to
        // the flag is not picked up until the view is created again.
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.extended_fab)
            .setOnClickListener {
                // The fields are checked in a fixed order that differs from onAttach's, and only
                // the first non-null one is used. Because one onAttach call fills a single field,
                // the order only matters when a field from an earlier attach is still set.
                // Intent(context, class) uses the context only to resolve the app package of the
                // target.
                if (mMainActivity != null) {
                    // Fragment.startActivity launches through the host activity, so DebugActivity
                    // opens on top of the current screen and the host stays on the back stack.
                    startActivity(Intent(mMainActivity, DebugActivity::class.java))
                } else if (mBrokerActivity != null) {
                    startActivity(Intent(mBrokerActivity, DebugActivity::class.java))
                } else if (mTopSchemeActivity != null) {
                    startActivity(Intent(mTopSchemeActivity, DebugActivity::class.java))
                } else if (mFact != null) {
                    startActivity(Intent(mFact, DebugActivity::class.java))
                }else if (mDoc != null) {
                    startActivity(Intent(mDoc, DebugActivity::class.java))
                }else if (mOnBoardingActivity != null) {
                    startActivity(Intent(mOnBoardingActivity, DebugActivity::class.java))
                }else if (mBSEMAndate != null) {
                    startActivity(Intent(mBSEMAndate, DebugActivity::class.java))
                }else if (mNSEmandate != null) {
                    startActivity(Intent(mNSEmandate, DebugActivity::class.java))
                }else if (mSignatureActivity != null) {
                    startActivity(Intent(mSignatureActivity, DebugActivity::class.java))
                }else if (mChequeUploadActivity != null) {
                    startActivity(Intent(mChequeUploadActivity, DebugActivity::class.java))
                }else if (mSignatureActivity != null) {
                    startActivity(Intent(mSignatureActivity, DebugActivity::class.java))
                }else if (mOnBoardBseProfileActivity != null) {
                    startActivity(Intent(mOnBoardBseProfileActivity, DebugActivity::class.java))
                }else if (mOnBoardNseProfileActivity != null) {
                    startActivity(Intent(mOnBoardNseProfileActivity, DebugActivity::class.java))
                }else if (mFactBseProfileActivity != null) {
                    startActivity(Intent(mFactBseProfileActivity, DebugActivity::class.java))
                }else if (mFactNseProfileActivity != null) {
                    startActivity(Intent(mFactNseProfileActivity, DebugActivity::class.java))
                }else if (mTopBseProfileActivity != null) {
                    startActivity(Intent(mTopBseProfileActivity, DebugActivity::class.java))
                }else if (mTopNseProfileActivity != null) {
                    startActivity(Intent(mTopNseProfileActivity, DebugActivity::class.java))
                }else if (mNfoBseProfileActivity != null) {
                    startActivity(Intent(mNfoBseProfileActivity, DebugActivity::class.java))
                }else if (mNfoNseProfileActivity != null) {
                    startActivity(Intent(mNfoNseProfileActivity, DebugActivity::class.java))
                }else if (mNfoAct != null) {
                    startActivity(Intent(mNfoAct, DebugActivity::class.java))
                }else if (mOnBseActivity != null) {
                    startActivity(Intent(mOnBseActivity, DebugActivity::class.java))
                }else if (mOnMfuActivity != null) {
                    startActivity(Intent(mOnMfuActivity, DebugActivity::class.java))
                }else if (mOnNseActivity != null) {
                    startActivity(Intent(mOnNseActivity, DebugActivity::class.java))
                }else if (mFactBseActivity != null) {
                    startActivity(Intent(mFactBseActivity, DebugActivity::class.java))
                }else if (mFactMfuActivity != null) {
                    startActivity(Intent(mFactMfuActivity, DebugActivity::class.java))
                }else if (mFactNseActivity != null) {
                    startActivity(Intent(mFactNseActivity, DebugActivity::class.java))
                }else if (mTopNseActivity != null) {
                    startActivity(Intent(mTopNseActivity, DebugActivity::class.java))
                }else if (mTopMfuActivity != null) {
                    startActivity(Intent(mTopMfuActivity, DebugActivity::class.java))
                }else if (mTopBseActivity != null) {
                    startActivity(Intent(mTopBseActivity, DebugActivity::class.java))
                }else if (mNfoBseActivity != null) {
                    startActivity(Intent(mNfoBseActivity, DebugActivity::class.java))
                }else if (mNfoMfuActivity != null) {
                    startActivity(Intent(mNfoMfuActivity, DebugActivity::class.java))
                }else if (mNfoNseActivity != null) {
                    startActivity(Intent(mNfoNseActivity, DebugActivity::class.java))
                }

            }

    }
}
