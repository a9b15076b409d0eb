/*
 * Maps layout resource ids and root-view tag strings to the binding class for each of 93 layouts,
 * so that a view inflated from one of those layouts can be wrapped in its matching
 * ViewDataBinding. Four tables must stay in step: the private LAYOUT_ constants,
 * INTERNAL_LAYOUT_ID_LOOKUP (which turns an R.layout id into one of those constants), the switch
 * in getDataBinder (which checks the view's tag and constructs the binding), and
 * InnerLayoutIdLookup (which turns a tag back into an R.layout id for getLayoutId). The
 * variable-id table holds one name only. collectDependencies hands back one further mapper, for
 * the library's base adapters.
 */
package com.iw.wealthtracker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.databinding.ActivityChooseFactMfuProfileBindingImpl;
import com.iw.wealthtracker.databinding.ActivityChooseFactNseProfieBindingImpl;
import com.iw.wealthtracker.databinding.ActivityChooseNfoBseProfileBindingImpl;
import com.iw.wealthtracker.databinding.ActivityChooseNfoMfuProfileBindingImpl;
import com.iw.wealthtracker.databinding.ActivityChooseNfoNseProfileBindingImpl;
import com.iw.wealthtracker.databinding.ActivityChooseOnBoardBseProfileBindingImpl;
import com.iw.wealthtracker.databinding.ActivityChooseOnBoardMfuProfileBindingImpl;
import com.iw.wealthtracker.databinding.ActivityChooseOnboardNseProfileBindingImpl;
import com.iw.wealthtracker.databinding.ActivityChooseTopSchemeBseProfileBindingImpl;
import com.iw.wealthtracker.databinding.ActivityChooseTopSchemeMfuProfileBindingImpl;
import com.iw.wealthtracker.databinding.ActivityChooseTopSchemeNseProfileBindingImpl;
import com.iw.wealthtracker.databinding.ActivityFactSheetBindingImpl;
import com.iw.wealthtracker.databinding.ActivityIncompleteProfileBindingImpl;
import com.iw.wealthtracker.databinding.ActivityMfuMandateFormBindingImpl;
import com.iw.wealthtracker.databinding.ActivityMobileVerificationBindingImpl;
import com.iw.wealthtracker.databinding.ActivityNfoBindingImpl;
import com.iw.wealthtracker.databinding.ActivityNfoMfuTransactionBindingImpl;
import com.iw.wealthtracker.databinding.ActivityNfoNseTransactionBindingImpl;
import com.iw.wealthtracker.databinding.ActivityNomineeAuthBseBindingImpl;
import com.iw.wealthtracker.databinding.ActivityOnBoardNewMfuTransactionBindingImpl;
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBindingImpl;
import com.iw.wealthtracker.databinding.ActivityOnBoardingBindingImpl;
import com.iw.wealthtracker.databinding.ActivityOrderStatusBindingImpl;
import com.iw.wealthtracker.databinding.ActivityOrderStatusBse2BindingImpl;
import com.iw.wealthtracker.databinding.ActivityOrderStatusBseBindingImpl;
import com.iw.wealthtracker.databinding.ActivityPreChequeBindingImpl;
import com.iw.wealthtracker.databinding.ActivityPreSignatureBindingImpl;
import com.iw.wealthtracker.databinding.ActivityRegisterBindingImpl;
import com.iw.wealthtracker.databinding.ActivitySelectOnboardingUserBindingImpl;
import com.iw.wealthtracker.databinding.ActivityShareDeepLinkBindingImpl;
import com.iw.wealthtracker.databinding.ActivitySignatureBindingImpl;
import com.iw.wealthtracker.databinding.ActivitySingleIntroBindingImpl;
import com.iw.wealthtracker.databinding.ActivityTopSchemeBindingImpl;
import com.iw.wealthtracker.databinding.ContentBankDetailBindingImpl;
import com.iw.wealthtracker.databinding.ContentBseProfileToolBarBindingImpl;
import com.iw.wealthtracker.databinding.ContentCreateMandateBindingImpl;
import com.iw.wealthtracker.databinding.ContentFatcaHolder1BindingImpl;
import com.iw.wealthtracker.databinding.ContentFatcaHolder2BindingImpl;
import com.iw.wealthtracker.databinding.ContentFatcaHolder3BindingImpl;
import com.iw.wealthtracker.databinding.ContentLoadingForPaginationBindingImpl;
import com.iw.wealthtracker.databinding.ContentMfuProfileToolBarBindingImpl;
import com.iw.wealthtracker.databinding.ContentMfuTransactionBindingImpl;
import com.iw.wealthtracker.databinding.ContentNoDataLayoutBindingImpl;
import com.iw.wealthtracker.databinding.ContentNoInvProfileBindingImpl;
import com.iw.wealthtracker.databinding.ContentNseProfileToolBarBindingImpl;
import com.iw.wealthtracker.databinding.ContentNseTransactionBindingImpl;
import com.iw.wealthtracker.databinding.ContentOnBoardMfuTransactionBindingImpl;
import com.iw.wealthtracker.databinding.ContentOnBoardNseTransactionBindingImpl;
import com.iw.wealthtracker.databinding.ContentOnBoardingBindingImpl;
import com.iw.wealthtracker.databinding.ContentOnboardingSteppersBindingImpl;
import com.iw.wealthtracker.databinding.ContentToolBarTransactionsBindingImpl;
import com.iw.wealthtracker.databinding.ContentTopSchemeBindingImpl;
import com.iw.wealthtracker.databinding.FragAllInvestHome3BindingImpl;
import com.iw.wealthtracker.databinding.FragNomineeClientMfuBindingImpl;
import com.iw.wealthtracker.databinding.FragProfileClientBindingImpl;
import com.iw.wealthtracker.databinding.FragStep1PankycBrokerBseBindingImpl;
import com.iw.wealthtracker.databinding.FragStep1PankycBrokerNseBindingImpl;
import com.iw.wealthtracker.databinding.FragStep2PersonalInfoBrokerBseBindingImpl;
import com.iw.wealthtracker.databinding.FragStep2PersonalInfoBrokerNseBindingImpl;
import com.iw.wealthtracker.databinding.FragStep3NomineeBrokerBseBindingImpl;
import com.iw.wealthtracker.databinding.FragStep3NomineeClientBrokerNseBindingImpl;
import com.iw.wealthtracker.databinding.FragStep4BankBrokerBseBindingImpl;
import com.iw.wealthtracker.databinding.FragStep4BankBrokerNseBindingImpl;
import com.iw.wealthtracker.databinding.FragStep5FactaBrokerBseBindingImpl;
import com.iw.wealthtracker.databinding.FragStep5FactaBrokerNseBindingImpl;
import com.iw.wealthtracker.databinding.FragmentBankDetailBindingImpl;
import com.iw.wealthtracker.databinding.FragmentChooseNfoBseProfileBindingImpl;
import com.iw.wealthtracker.databinding.FragmentChooseNfoNseProfileBindingImpl;
import com.iw.wealthtracker.databinding.FragmentDebugLaunchBindingImpl;
import com.iw.wealthtracker.databinding.FragmentFaqBindingImpl;
import com.iw.wealthtracker.databinding.FragmentFatcaBindingImpl;
import com.iw.wealthtracker.databinding.FragmentHelpHostBindingImpl;
import com.iw.wealthtracker.databinding.FragmentMoreBindingImpl;
import com.iw.wealthtracker.databinding.FragmentNfoSchemesBindingImpl;
import com.iw.wealthtracker.databinding.FragmentNomineeBindingImpl;
import com.iw.wealthtracker.databinding.FragmentPanKycBindingImpl;
import com.iw.wealthtracker.databinding.FragmentPersonalInfoBindingImpl;
import com.iw.wealthtracker.databinding.ItemFaqBindingImpl;
import com.iw.wealthtracker.databinding.ItemRiskAnswerBindingImpl;
import com.iw.wealthtracker.databinding.ItemRiskQuestionsBindingImpl;
import com.iw.wealthtracker.databinding.ItemRowNfoBindingImpl;
import com.iw.wealthtracker.databinding.ItemRowSearchSchemeBindingImpl;
import com.iw.wealthtracker.databinding.ItemRowTopHoldingBindingImpl;
import com.iw.wealthtracker.databinding.ItemRowTopSchemeNewBindingImpl;
import com.iw.wealthtracker.databinding.ItemRowTopSchemeReturnBindingImpl;
import com.iw.wealthtracker.databinding.LayoutFinancialToolBindingImpl;
import com.iw.wealthtracker.databinding.LayoutNomineeOneBindingImpl;
import com.iw.wealthtracker.databinding.LayoutNomineeThreeBindingImpl;
import com.iw.wealthtracker.databinding.LayoutNomineeTwoBindingImpl;
import com.iw.wealthtracker.databinding.LayoutTopSchemeFilterBindingImpl;
import com.iw.wealthtracker.databinding.ShimmerFactsheetBindingImpl;
import com.iw.wealthtracker.databinding.ToolbarBackAndTitleBindingImpl;
import com.iw.wealthtracker.databinding.ToolbarOnBoardingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers the data binding library's questions about this module's layouts: which binding class
 * fits a given layout id and view, which layout id a root tag names, and which name a variable id
 * has. All lookups rest on static tables filled once during class initialization and only read
 * afterwards. Adding a layout needs four matching entries: a constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and a key in
 * InnerLayoutIdLookup. Leaving out the put or the case makes getDataBinder return null for that
 * layout rather than throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 4 up to 125, and the switch in getDataBinder branches on them. Each must be
   * greater than zero, because a miss in INTERNAL_LAYOUT_ID_LOOKUP yields 0 and getDataBinder
   * treats 0 as "not a layout of this mapper"; a constant of 0 would make its layout unreachable.
   * Each must also differ from every other, since two equal case labels in one switch do not
   * compile.
   */
  private static final int LAYOUT_ACTIVITYCHOOSEFACTMFUPROFILE = 4;

  private static final int LAYOUT_ACTIVITYCHOOSEFACTNSEPROFIE = 5;

  private static final int LAYOUT_ACTIVITYCHOOSENFOBSEPROFILE = 6;

  private static final int LAYOUT_ACTIVITYCHOOSENFOMFUPROFILE = 7;

  private static final int LAYOUT_ACTIVITYCHOOSENFONSEPROFILE = 8;

  /**
   * The nse variant's constant and resource use onboard as one word, while the bse and mfu
   * variants just above use on_board. Every table in the class repeats each resource name exactly
   * as spelled.
   */
  private static final int LAYOUT_ACTIVITYCHOOSEONBOARDBSEPROFILE = 9;

  private static final int LAYOUT_ACTIVITYCHOOSEONBOARDMFUPROFILE = 10;

  private static final int LAYOUT_ACTIVITYCHOOSEONBOARDNSEPROFILE = 11;

  private static final int LAYOUT_ACTIVITYCHOOSETOPSCHEMEBSEPROFILE = 12;

  private static final int LAYOUT_ACTIVITYCHOOSETOPSCHEMEMFUPROFILE = 13;

  private static final int LAYOUT_ACTIVITYCHOOSETOPSCHEMENSEPROFILE = 14;

  /**
   * The values jump from 14 to 17 here and skip further numbers later, such as 19 to 22 and 38 to
   * 40. Nothing in this class needs them to be contiguous, only distinct and positive, so a new
   * layout may take any unused positive int.
   */
  private static final int LAYOUT_ACTIVITYFACTSHEET = 17;

  private static final int LAYOUT_ACTIVITYINCOMPLETEPROFILE = 18;

  private static final int LAYOUT_ACTIVITYMFUMANDATEFORM = 23;

  private static final int LAYOUT_ACTIVITYMOBILEVERIFICATION = 24;

  private static final int LAYOUT_ACTIVITYNFO = 25;

  private static final int LAYOUT_ACTIVITYNFOMFUTRANSACTION = 26;

  private static final int LAYOUT_ACTIVITYNFONSETRANSACTION = 27;

  private static final int LAYOUT_ACTIVITYNOMINEEAUTHBSE = 28;

  private static final int LAYOUT_ACTIVITYONBOARDNEWMFUTRANSACTION = 29;

  private static final int LAYOUT_ACTIVITYONBOARDNEWNSETRANSACTION = 30;

  private static final int LAYOUT_ACTIVITYONBOARDING = 31;

  private static final int LAYOUT_ACTIVITYORDERSTATUS = 32;

  private static final int LAYOUT_ACTIVITYORDERSTATUSBSE = 33;

  /**
   * activity_order_status_bse2 gets 34 while activity_order_status_bse gets 33. The two resource
   * names differ by one character, and each has its own tag string, so a view tagged for one
   * cannot be bound through the other's id.
   */
  private static final int LAYOUT_ACTIVITYORDERSTATUSBSE2 = 34;

  private static final int LAYOUT_ACTIVITYPRECHEQUE = 35;

  private static final int LAYOUT_ACTIVITYPRESIGNATURE = 36;

  private static final int LAYOUT_ACTIVITYREGISTER = 37;

  private static final int LAYOUT_ACTIVITYSELECTONBOARDINGUSER = 41;

  private static final int LAYOUT_ACTIVITYSHAREDEEPLINK = 42;

  private static final int LAYOUT_ACTIVITYSIGNATURE = 43;

  private static final int LAYOUT_ACTIVITYSINGLEINTRO = 44;

  private static final int LAYOUT_ACTIVITYTOPSCHEME = 45;

  /**
   * The content_ layouts start at 52 after the last activity_ constant at 45. The numbers 46 to 51
   * are taken by no constant in this class.
   */
  private static final int LAYOUT_CONTENTBANKDETAIL = 52;

  private static final int LAYOUT_CONTENTBSEPROFILETOOLBAR = 53;

  private static final int LAYOUT_CONTENTCREATEMANDATE = 54;

  private static final int LAYOUT_CONTENTFATCAHOLDER1 = 55;

  private static final int LAYOUT_CONTENTFATCAHOLDER2 = 56;

  private static final int LAYOUT_CONTENTFATCAHOLDER3 = 57;

  private static final int LAYOUT_CONTENTLOADINGFORPAGINATION = 58;

  /**
   * Numbering steps from 58 to 60 here; 59 is unused by any constant, which the lookup and switch
   * tolerate because only distinctness matters.
   */
  private static final int LAYOUT_CONTENTMFUPROFILETOOLBAR = 60;

  private static final int LAYOUT_CONTENTMFUTRANSACTION = 61;

  private static final int LAYOUT_CONTENTNODATALAYOUT = 62;

  private static final int LAYOUT_CONTENTNOINVPROFILE = 63;

  private static final int LAYOUT_CONTENTNSEPROFILETOOLBAR = 64;

  private static final int LAYOUT_CONTENTNSETRANSACTION = 65;

  private static final int LAYOUT_CONTENTONBOARDMFUTRANSACTION = 66;

  private static final int LAYOUT_CONTENTONBOARDNSETRANSACTION = 67;

  private static final int LAYOUT_CONTENTONBOARDING = 68;

  private static final int LAYOUT_CONTENTONBOARDINGSTEPPERS = 69;

  private static final int LAYOUT_CONTENTTOOLBARTRANSACTIONS = 70;

  private static final int LAYOUT_CONTENTTOPSCHEME = 71;

  /**
   * frag_all_invest_home3 takes 74, and the frag_ layouts continue at 75 through 86 further down.
   * The fragment_ layouts declared just after this take 87 through 98. Declaration order here is
   * not numeric order, and nothing depends on it.
   */
  private static final int LAYOUT_FRAGALLINVESTHOME3 = 74;

  private static final int LAYOUT_FRAGMENTBANKDETAIL = 87;

  private static final int LAYOUT_FRAGMENTCHOOSENFOBSEPROFILE = 88;

  private static final int LAYOUT_FRAGMENTCHOOSENFONSEPROFILE = 89;

  private static final int LAYOUT_FRAGMENTDEBUGLAUNCH = 90;

  private static final int LAYOUT_FRAGMENTFAQ = 91;

  private static final int LAYOUT_FRAGMENTFATCA = 92;

  private static final int LAYOUT_FRAGMENTHELPHOST = 93;

  private static final int LAYOUT_FRAGMENTMORE = 94;

  private static final int LAYOUT_FRAGMENTNFOSCHEMES = 95;

  private static final int LAYOUT_FRAGMENTNOMINEE = 96;

  private static final int LAYOUT_FRAGMENTPANKYC = 97;

  private static final int LAYOUT_FRAGMENTPERSONALINFO = 98;

  /**
   * Numbering resumes at 75 here, filling the span between frag_all_invest_home3 (74) and
   * fragment_bank_detail (87). Moving these declarations changes nothing, but renumbering any of
   * them must not collide with a value already used above.
   */
  private static final int LAYOUT_FRAGNOMINEECLIENTMFU = 75;

  private static final int LAYOUT_FRAGPROFILECLIENT = 76;

  private static final int LAYOUT_FRAGSTEP1PANKYCBROKERBSE = 77;

  private static final int LAYOUT_FRAGSTEP1PANKYCBROKERNSE = 78;

  private static final int LAYOUT_FRAGSTEP2PERSONALINFOBROKERBSE = 79;

  private static final int LAYOUT_FRAGSTEP2PERSONALINFOBROKERNSE = 80;

  private static final int LAYOUT_FRAGSTEP3NOMINEEBROKERBSE = 81;

  private static final int LAYOUT_FRAGSTEP3NOMINEECLIENTBROKERNSE = 82;

  private static final int LAYOUT_FRAGSTEP4BANKBROKERBSE = 83;

  private static final int LAYOUT_FRAGSTEP4BANKBROKERNSE = 84;

  private static final int LAYOUT_FRAGSTEP5FACTABROKERBSE = 85;

  private static final int LAYOUT_FRAGSTEP5FACTABROKERNSE = 86;

  /**
   * The item_ layouts start at 99, right after fragment_personal_info at 98, then continue to 101
   * and jump to 107 for the item_row_ layouts.
   */
  private static final int LAYOUT_ITEMFAQ = 99;

  private static final int LAYOUT_ITEMRISKANSWER = 100;

  private static final int LAYOUT_ITEMRISKQUESTIONS = 101;

  private static final int LAYOUT_ITEMROWNFO = 107;

  private static final int LAYOUT_ITEMROWSEARCHSCHEME = 108;

  private static final int LAYOUT_ITEMROWTOPHOLDING = 109;

  private static final int LAYOUT_ITEMROWTOPSCHEMENEW = 110;

  private static final int LAYOUT_ITEMROWTOPSCHEMERETURN = 111;

  private static final int LAYOUT_LAYOUTFINANCIALTOOL = 112;

  private static final int LAYOUT_LAYOUTNOMINEEONE = 113;

  private static final int LAYOUT_LAYOUTNOMINEETHREE = 114;

  private static final int LAYOUT_LAYOUTNOMINEETWO = 115;

  private static final int LAYOUT_LAYOUTTOPSCHEMEFILTER = 116;

  /**
   * The last three constants, 123 to 125, are the highest local ids. Every value from 4 to 125
   * that is used appears once and only once across all the declarations above.
   */
  private static final int LAYOUT_SHIMMERFACTSHEET = 123;

  private static final int LAYOUT_TOOLBARBACKANDTITLE = 124;

  private static final int LAYOUT_TOOLBARONBOARDING = 125;

  /**
   * Translates an R.layout id into the local constant. SparseIntArray.get(key) returns 0 for a key
   * never put, which is why every local id is positive. The initial capacity of 129 exceeds the 93
   * entries added in the static block, so the table does not have to grow while it is filled. It
   * is written only in the static initializer and read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(129);

  static {
    // Runs once when the class is initialized, before any method of the class can read the table,
    // so getDataBinder always sees all 93 entries. Each line pairs a layout with its constant. A
    // layout left out here makes getDataBinder return null for it, even if a case for it exists
    // below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_fact_mfu_profile, LAYOUT_ACTIVITYCHOOSEFACTMFUPROFILE);
    // The resource and the constant both carry the spelling profie. The tag checked in the
    // matching case and the key in InnerLayoutIdLookup use that same spelling, and all of them
    // must change together if the resource name changes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_fact_nse_profie, LAYOUT_ACTIVITYCHOOSEFACTNSEPROFIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_nfo_bse_profile, LAYOUT_ACTIVITYCHOOSENFOBSEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_nfo_mfu_profile, LAYOUT_ACTIVITYCHOOSENFOMFUPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_nfo_nse_profile, LAYOUT_ACTIVITYCHOOSENFONSEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_on_board_bse_profile, LAYOUT_ACTIVITYCHOOSEONBOARDBSEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_on_board_mfu_profile, LAYOUT_ACTIVITYCHOOSEONBOARDMFUPROFILE);
    // This resource is named with onboard as one word, unlike the on_board spelling of the bse and
    // mfu variants just above. The R.layout field, the tag string and the lookup key all follow
    // the resource name exactly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_onboard_nse_profile, LAYOUT_ACTIVITYCHOOSEONBOARDNSEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_top_scheme_bse_profile, LAYOUT_ACTIVITYCHOOSETOPSCHEMEBSEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_top_scheme_mfu_profile, LAYOUT_ACTIVITYCHOOSETOPSCHEMEMFUPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_top_scheme_nse_profile, LAYOUT_ACTIVITYCHOOSETOPSCHEMENSEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fact_sheet, LAYOUT_ACTIVITYFACTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_incomplete_profile, LAYOUT_ACTIVITYINCOMPLETEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mfu_mandate_form, LAYOUT_ACTIVITYMFUMANDATEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_verification, LAYOUT_ACTIVITYMOBILEVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nfo, LAYOUT_ACTIVITYNFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nfo_mfu_transaction, LAYOUT_ACTIVITYNFOMFUTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nfo_nse_transaction, LAYOUT_ACTIVITYNFONSETRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nominee_auth_bse, LAYOUT_ACTIVITYNOMINEEAUTHBSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_board_new_mfu_transaction, LAYOUT_ACTIVITYONBOARDNEWMFUTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_board_new_nse_transaction, LAYOUT_ACTIVITYONBOARDNEWNSETRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_boarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_status, LAYOUT_ACTIVITYORDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_status_bse, LAYOUT_ACTIVITYORDERSTATUSBSE);
    // activity_order_status_bse2 maps to 34, one above the bse layout on the previous line.
    // Swapping the two constants here would send each layout to the other's case, and every view
    // of both layouts would then fail the tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_status_bse2, LAYOUT_ACTIVITYORDERSTATUSBSE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pre_cheque, LAYOUT_ACTIVITYPRECHEQUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pre_signature, LAYOUT_ACTIVITYPRESIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_onboarding_user, LAYOUT_ACTIVITYSELECTONBOARDINGUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_deep_link, LAYOUT_ACTIVITYSHAREDEEPLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signature, LAYOUT_ACTIVITYSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_intro, LAYOUT_ACTIVITYSINGLEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_top_scheme, LAYOUT_ACTIVITYTOPSCHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_bank_detail, LAYOUT_CONTENTBANKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_bse_profile_tool_bar, LAYOUT_CONTENTBSEPROFILETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_create_mandate, LAYOUT_CONTENTCREATEMANDATE);
    // content_fatca_holder_1 maps to 55, and holders 2 and 3 map to 56 and 57. Their tags append
    // _0 after the digit already in the name, giving layout/content_fatca_holder_1_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_fatca_holder_1, LAYOUT_CONTENTFATCAHOLDER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_fatca_holder_2, LAYOUT_CONTENTFATCAHOLDER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_fatca_holder_3, LAYOUT_CONTENTFATCAHOLDER3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_loading_for_pagination, LAYOUT_CONTENTLOADINGFORPAGINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_mfu_profile_tool_bar, LAYOUT_CONTENTMFUPROFILETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_mfu_transaction, LAYOUT_CONTENTMFUTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_no_data_layout, LAYOUT_CONTENTNODATALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_no_inv_profile, LAYOUT_CONTENTNOINVPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_nse_profile_tool_bar, LAYOUT_CONTENTNSEPROFILETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_nse_transaction, LAYOUT_CONTENTNSETRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_on_board_mfu_transaction, LAYOUT_CONTENTONBOARDMFUTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_on_board_nse_transaction, LAYOUT_CONTENTONBOARDNSETRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_on_boarding, LAYOUT_CONTENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_onboarding_steppers, LAYOUT_CONTENTONBOARDINGSTEPPERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_tool_bar_transactions, LAYOUT_CONTENTTOOLBARTRANSACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_top_scheme, LAYOUT_CONTENTTOPSCHEME);
    // frag_all_invest_home3 maps to 74, the lowest of the frag_ group. The 3 is part of the
    // resource name, not a variant suffix.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_all_invest_home3, LAYOUT_FRAGALLINVESTHOME3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_nominee_client_mfu, LAYOUT_FRAGNOMINEECLIENTMFU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_profile_client, LAYOUT_FRAGPROFILECLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_step1_pankyc_broker_bse, LAYOUT_FRAGSTEP1PANKYCBROKERBSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_step1_pankyc_broker_nse, LAYOUT_FRAGSTEP1PANKYCBROKERNSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_step2_personal_info_broker_bse, LAYOUT_FRAGSTEP2PERSONALINFOBROKERBSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_step2_personal_info_broker_nse, LAYOUT_FRAGSTEP2PERSONALINFOBROKERNSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_step3_nominee_broker_bse, LAYOUT_FRAGSTEP3NOMINEEBROKERBSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_step3_nominee_client_broker_nse, LAYOUT_FRAGSTEP3NOMINEECLIENTBROKERNSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_step4_bank_broker_bse, LAYOUT_FRAGSTEP4BANKBROKERBSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_step4_bank_broker_nse, LAYOUT_FRAGSTEP4BANKBROKERNSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_step5_facta_broker_bse, LAYOUT_FRAGSTEP5FACTABROKERBSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_step5_facta_broker_nse, LAYOUT_FRAGSTEP5FACTABROKERNSE);
    // fragment_bank_detail maps to 87 even though it is put after the frag_ layouts numbered up to
    // 86. A SparseIntArray keeps its keys sorted itself, so insertion order has no effect on
    // lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bank_detail, LAYOUT_FRAGMENTBANKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_nfo_bse_profile, LAYOUT_FRAGMENTCHOOSENFOBSEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_nfo_nse_profile, LAYOUT_FRAGMENTCHOOSENFONSEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug_launch, LAYOUT_FRAGMENTDEBUGLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_faq, LAYOUT_FRAGMENTFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fatca, LAYOUT_FRAGMENTFATCA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_host, LAYOUT_FRAGMENTHELPHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nfo_schemes, LAYOUT_FRAGMENTNFOSCHEMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nominee, LAYOUT_FRAGMENTNOMINEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pan_kyc, LAYOUT_FRAGMENTPANKYC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_info, LAYOUT_FRAGMENTPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_faq, LAYOUT_ITEMFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_risk_answer, LAYOUT_ITEMRISKANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_risk_questions, LAYOUT_ITEMRISKQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row_nfo, LAYOUT_ITEMROWNFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row_search_scheme, LAYOUT_ITEMROWSEARCHSCHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row_top_holding, LAYOUT_ITEMROWTOPHOLDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row_top_scheme_new, LAYOUT_ITEMROWTOPSCHEMENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row_top_scheme_return, LAYOUT_ITEMROWTOPSCHEMERETURN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_financial_tool, LAYOUT_LAYOUTFINANCIALTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nominee_one, LAYOUT_LAYOUTNOMINEEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nominee_three, LAYOUT_LAYOUTNOMINEETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nominee_two, LAYOUT_LAYOUTNOMINEETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_scheme_filter, LAYOUT_LAYOUTTOPSCHEMEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_factsheet, LAYOUT_SHIMMERFACTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_back_and_title, LAYOUT_TOOLBARBACKANDTITLE);
    // Last of the 93 entries. An R.layout id outside this list makes the get in getDataBinder
    // return 0, so that method returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_on_boarding, LAYOUT_TOOLBARONBOARDING);
  }

  /**
   * Builds the binding for a view inflated from a single-root layout. The R.layout id is first
   * narrowed to a local constant; for an unknown id the view is never touched and null comes back.
   * For a known id, the view's tag must be exactly layout/<name>_0 for that same layout, and then
   * the matching binding class is constructed with the component and view. Example: layoutId
   * R.layout.activity_nfo gives 25, the tag layout/activity_nfo_0 passes, and a new
   * ActivityNfoBindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss yields 0; a hit yields one of the positive constants declared above.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results enter the switch. A 0 skips straight to the final return null, so an
    // unknown layout id raises no exception even when the view has no tag.
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper owns. Because getTag is called on view, a
      // null view with a known layout id throws a NullPointerException here, whereas a null view
      // with an unknown id is never dereferenced.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported before the switch, so every known layout shares this one
        // message. The per-case IllegalArgumentException below is left for a tag that is present
        // but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one literal string and either constructs a binding or
      // throws; no case falls through into the next. A known constant with no case would leave the
      // switch and reach return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHOOSEFACTMFUPROFILE: {
          // The literal is the receiver of equals, so the comparison always runs on a non-null
          // string. Because the tag is typed as Object, a tag that is not a String simply fails to
          // match.
          if ("layout/activity_choose_fact_mfu_profile_0".equals(tag)) {
            return new ActivityChooseFactMfuProfileBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag, so a mismatch
          // shows both names. For example, layoutId activity_choose_fact_mfu_profile with tag
          // layout/activity_nfo_0 fails here, before any binding is built over a view tree from a
          // different layout.
          throw new IllegalArgumentException("The tag for activity_choose_fact_mfu_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEFACTNSEPROFIE: {
          // Matches the profie spelling used for the resource, the constant and the lookup key.
          // Changing only this literal would make every view of that layout fail here.
          if ("layout/activity_choose_fact_nse_profie_0".equals(tag)) {
            return new ActivityChooseFactNseProfieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_fact_nse_profie is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSENFOBSEPROFILE: {
          if ("layout/activity_choose_nfo_bse_profile_0".equals(tag)) {
            return new ActivityChooseNfoBseProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_nfo_bse_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSENFOMFUPROFILE: {
          if ("layout/activity_choose_nfo_mfu_profile_0".equals(tag)) {
            return new ActivityChooseNfoMfuProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_nfo_mfu_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSENFONSEPROFILE: {
          if ("layout/activity_choose_nfo_nse_profile_0".equals(tag)) {
            return new ActivityChooseNfoNseProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_nfo_nse_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEONBOARDBSEPROFILE: {
          if ("layout/activity_choose_on_board_bse_profile_0".equals(tag)) {
            // The literal uses on_board with an underscore, as its resource does. The nse case two
            // blocks below spells it onboard, and each literal has to match its own resource name.
            return new ActivityChooseOnBoardBseProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_on_board_bse_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEONBOARDMFUPROFILE: {
          if ("layout/activity_choose_on_board_mfu_profile_0".equals(tag)) {
            return new ActivityChooseOnBoardMfuProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_on_board_mfu_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEONBOARDNSEPROFILE: {
          // The literal uses onboard as one word, as the resource does; the neighbouring bse and
          // mfu cases use on_board.
          if ("layout/activity_choose_onboard_nse_profile_0".equals(tag)) {
            return new ActivityChooseOnboardNseProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_onboard_nse_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSETOPSCHEMEBSEPROFILE: {
          if ("layout/activity_choose_top_scheme_bse_profile_0".equals(tag)) {
            return new ActivityChooseTopSchemeBseProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_top_scheme_bse_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSETOPSCHEMEMFUPROFILE: {
          if ("layout/activity_choose_top_scheme_mfu_profile_0".equals(tag)) {
            return new ActivityChooseTopSchemeMfuProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_top_scheme_mfu_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSETOPSCHEMENSEPROFILE: {
          if ("layout/activity_choose_top_scheme_nse_profile_0".equals(tag)) {
            return new ActivityChooseTopSchemeNseProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_top_scheme_nse_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFACTSHEET: {
          // Trace: getLayoutId("layout/activity_fact_sheet_0") returns
          // R.layout.activity_fact_sheet, the static table turns that into 17, and this comparison
          // accepts the same string. The tag-to-id and id-to-binding tables therefore agree for
          // this layout.
          if ("layout/activity_fact_sheet_0".equals(tag)) {
            return new ActivityFactSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fact_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINCOMPLETEPROFILE: {
          if ("layout/activity_incomplete_profile_0".equals(tag)) {
            return new ActivityIncompleteProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_incomplete_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMFUMANDATEFORM: {
          if ("layout/activity_mfu_mandate_form_0".equals(tag)) {
            return new ActivityMfuMandateFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mfu_mandate_form is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILEVERIFICATION: {
          if ("layout/activity_mobile_verification_0".equals(tag)) {
            return new ActivityMobileVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNFO: {
          // A tag such as layout/activity_nfo_1 carries a different suffix and fails this exact
          // match. So does layout/activity_nfo_mfu_transaction_0, which shares the prefix
          // activity_nfo but belongs to case 26.
          if ("layout/activity_nfo_0".equals(tag)) {
            return new ActivityNfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNFOMFUTRANSACTION: {
          if ("layout/activity_nfo_mfu_transaction_0".equals(tag)) {
            return new ActivityNfoMfuTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nfo_mfu_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNFONSETRANSACTION: {
          if ("layout/activity_nfo_nse_transaction_0".equals(tag)) {
            return new ActivityNfoNseTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nfo_nse_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOMINEEAUTHBSE: {
          if ("layout/activity_nominee_auth_bse_0".equals(tag)) {
            return new ActivityNomineeAuthBseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nominee_auth_bse is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDNEWMFUTRANSACTION: {
          if ("layout/activity_on_board_new_mfu_transaction_0".equals(tag)) {
            return new ActivityOnBoardNewMfuTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_board_new_mfu_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDNEWNSETRANSACTION: {
          if ("layout/activity_on_board_new_nse_transaction_0".equals(tag)) {
            return new ActivityOnBoardNewNseTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_board_new_nse_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_on_boarding_0".equals(tag)) {
            return new ActivityOnBoardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERSTATUS: {
          if ("layout/activity_order_status_0".equals(tag)) {
            return new ActivityOrderStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERSTATUSBSE: {
          // Accepts only layout/activity_order_status_bse_0. A view tagged
          // layout/activity_order_status_bse2_0 that is passed with this layout's id throws below,
          // and the next case rejects the reverse pairing in the same way.
          if ("layout/activity_order_status_bse_0".equals(tag)) {
            return new ActivityOrderStatusBseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_status_bse is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERSTATUSBSE2: {
          // The bse2 literal ends in bse2_0. The 2 belongs to the resource name, and the _0 suffix
          // follows it as in every other tag.
          if ("layout/activity_order_status_bse2_0".equals(tag)) {
            return new ActivityOrderStatusBse2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_status_bse2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRECHEQUE: {
          if ("layout/activity_pre_cheque_0".equals(tag)) {
            return new ActivityPreChequeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pre_cheque is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRESIGNATURE: {
          if ("layout/activity_pre_signature_0".equals(tag)) {
            return new ActivityPreSignatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pre_signature is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTONBOARDINGUSER: {
          if ("layout/activity_select_onboarding_user_0".equals(tag)) {
            return new ActivitySelectOnboardingUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_onboarding_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREDEEPLINK: {
          if ("layout/activity_share_deep_link_0".equals(tag)) {
            return new ActivityShareDeepLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_deep_link is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNATURE: {
          if ("layout/activity_signature_0".equals(tag)) {
            return new ActivitySignatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signature is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGLEINTRO: {
          if ("layout/activity_single_intro_0".equals(tag)) {
            return new ActivitySingleIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOPSCHEME: {
          if ("layout/activity_top_scheme_0".equals(tag)) {
            return new ActivityTopSchemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_top_scheme is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTBANKDETAIL: {
          if ("layout/content_bank_detail_0".equals(tag)) {
            return new ContentBankDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_bank_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTBSEPROFILETOOLBAR: {
          if ("layout/content_bse_profile_tool_bar_0".equals(tag)) {
            return new ContentBseProfileToolBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_bse_profile_tool_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCREATEMANDATE: {
          if ("layout/content_create_mandate_0".equals(tag)) {
            return new ContentCreateMandateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_create_mandate is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTFATCAHOLDER1: {
          // The expected tag is layout/content_fatca_holder_1_0. The _0 suffix is appended after
          // the 1 that is part of the layout name, so the two digits mean different things and
          // neither may be dropped.
          if ("layout/content_fatca_holder_1_0".equals(tag)) {
            return new ContentFatcaHolder1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_fatca_holder_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTFATCAHOLDER2: {
          if ("layout/content_fatca_holder_2_0".equals(tag)) {
            return new ContentFatcaHolder2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_fatca_holder_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTFATCAHOLDER3: {
          if ("layout/content_fatca_holder_3_0".equals(tag)) {
            return new ContentFatcaHolder3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_fatca_holder_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTLOADINGFORPAGINATION: {
          if ("layout/content_loading_for_pagination_0".equals(tag)) {
            return new ContentLoadingForPaginationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_loading_for_pagination is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMFUPROFILETOOLBAR: {
          if ("layout/content_mfu_profile_tool_bar_0".equals(tag)) {
            return new ContentMfuProfileToolBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_mfu_profile_tool_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMFUTRANSACTION: {
          if ("layout/content_mfu_transaction_0".equals(tag)) {
            return new ContentMfuTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_mfu_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNODATALAYOUT: {
          if ("layout/content_no_data_layout_0".equals(tag)) {
            return new ContentNoDataLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_no_data_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNOINVPROFILE: {
          if ("layout/content_no_inv_profile_0".equals(tag)) {
            return new ContentNoInvProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_no_inv_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNSEPROFILETOOLBAR: {
          if ("layout/content_nse_profile_tool_bar_0".equals(tag)) {
            return new ContentNseProfileToolBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_nse_profile_tool_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNSETRANSACTION: {
          if ("layout/content_nse_transaction_0".equals(tag)) {
            return new ContentNseTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_nse_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTONBOARDMFUTRANSACTION: {
          if ("layout/content_on_board_mfu_transaction_0".equals(tag)) {
            return new ContentOnBoardMfuTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_on_board_mfu_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTONBOARDNSETRANSACTION: {
          if ("layout/content_on_board_nse_transaction_0".equals(tag)) {
            return new ContentOnBoardNseTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_on_board_nse_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTONBOARDING: {
          if ("layout/content_on_boarding_0".equals(tag)) {
            return new ContentOnBoardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTONBOARDINGSTEPPERS: {
          if ("layout/content_onboarding_steppers_0".equals(tag)) {
            return new ContentOnboardingSteppersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_onboarding_steppers is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTTOOLBARTRANSACTIONS: {
          if ("layout/content_tool_bar_transactions_0".equals(tag)) {
            return new ContentToolBarTransactionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_tool_bar_transactions is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTTOPSCHEME: {
          if ("layout/content_top_scheme_0".equals(tag)) {
            return new ContentTopSchemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_top_scheme is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGALLINVESTHOME3: {
          // Here the 3 belongs to the name frag_all_invest_home3, and the _0 follows it. This
          // layout's local id is 74.
          if ("layout/frag_all_invest_home3_0".equals(tag)) {
            return new FragAllInvestHome3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_all_invest_home3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGNOMINEECLIENTMFU: {
          if ("layout/frag_nominee_client_mfu_0".equals(tag)) {
            return new FragNomineeClientMfuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_nominee_client_mfu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGPROFILECLIENT: {
          if ("layout/frag_profile_client_0".equals(tag)) {
            return new FragProfileClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_profile_client is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTEP1PANKYCBROKERBSE: {
          if ("layout/frag_step1_pankyc_broker_bse_0".equals(tag)) {
            return new FragStep1PankycBrokerBseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_step1_pankyc_broker_bse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTEP1PANKYCBROKERNSE: {
          if ("layout/frag_step1_pankyc_broker_nse_0".equals(tag)) {
            return new FragStep1PankycBrokerNseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_step1_pankyc_broker_nse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTEP2PERSONALINFOBROKERBSE: {
          if ("layout/frag_step2_personal_info_broker_bse_0".equals(tag)) {
            return new FragStep2PersonalInfoBrokerBseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_step2_personal_info_broker_bse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTEP2PERSONALINFOBROKERNSE: {
          if ("layout/frag_step2_personal_info_broker_nse_0".equals(tag)) {
            return new FragStep2PersonalInfoBrokerNseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_step2_personal_info_broker_nse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTEP3NOMINEEBROKERBSE: {
          if ("layout/frag_step3_nominee_broker_bse_0".equals(tag)) {
            return new FragStep3NomineeBrokerBseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_step3_nominee_broker_bse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTEP3NOMINEECLIENTBROKERNSE: {
          // The nse step-three layout is named nominee_client_broker, while its bse counterpart
          // one case above is nominee_broker. The literals follow each resource name, not a shared
          // pattern.
          if ("layout/frag_step3_nominee_client_broker_nse_0".equals(tag)) {
            return new FragStep3NomineeClientBrokerNseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_step3_nominee_client_broker_nse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTEP4BANKBROKERBSE: {
          if ("layout/frag_step4_bank_broker_bse_0".equals(tag)) {
            return new FragStep4BankBrokerBseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_step4_bank_broker_bse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTEP4BANKBROKERNSE: {
          if ("layout/frag_step4_bank_broker_nse_0".equals(tag)) {
            return new FragStep4BankBrokerNseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_step4_bank_broker_nse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTEP5FACTABROKERBSE: {
          // facta is the spelling of both step-five resources, bse and nse, and of their binding
          // classes; the tags repeat it.
          if ("layout/frag_step5_facta_broker_bse_0".equals(tag)) {
            return new FragStep5FactaBrokerBseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_step5_facta_broker_bse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTEP5FACTABROKERNSE: {
          if ("layout/frag_step5_facta_broker_nse_0".equals(tag)) {
            return new FragStep5FactaBrokerNseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_step5_facta_broker_nse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBANKDETAIL: {
          if ("layout/fragment_bank_detail_0".equals(tag)) {
            return new FragmentBankDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bank_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSENFOBSEPROFILE: {
          if ("layout/fragment_choose_nfo_bse_profile_0".equals(tag)) {
            return new FragmentChooseNfoBseProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_nfo_bse_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSENFONSEPROFILE: {
          if ("layout/fragment_choose_nfo_nse_profile_0".equals(tag)) {
            return new FragmentChooseNfoNseProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_nfo_nse_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEBUGLAUNCH: {
          if ("layout/fragment_debug_launch_0".equals(tag)) {
            return new FragmentDebugLaunchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug_launch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAQ: {
          if ("layout/fragment_faq_0".equals(tag)) {
            return new FragmentFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFATCA: {
          if ("layout/fragment_fatca_0".equals(tag)) {
            return new FragmentFatcaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fatca is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPHOST: {
          if ("layout/fragment_help_host_0".equals(tag)) {
            return new FragmentHelpHostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_host is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNFOSCHEMES: {
          if ("layout/fragment_nfo_schemes_0".equals(tag)) {
            return new FragmentNfoSchemesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nfo_schemes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOMINEE: {
          if ("layout/fragment_nominee_0".equals(tag)) {
            return new FragmentNomineeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nominee is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPANKYC: {
          if ("layout/fragment_pan_kyc_0".equals(tag)) {
            return new FragmentPanKycBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pan_kyc is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALINFO: {
          if ("layout/fragment_personal_info_0".equals(tag)) {
            return new FragmentPersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAQ: {
          // Item layouts go through the same lookup, tag check and construction as screens.
          // Nothing here caches bindings, so each call returns a new instance.
          if ("layout/item_faq_0".equals(tag)) {
            return new ItemFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRISKANSWER: {
          if ("layout/item_risk_answer_0".equals(tag)) {
            return new ItemRiskAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_risk_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRISKQUESTIONS: {
          if ("layout/item_risk_questions_0".equals(tag)) {
            return new ItemRiskQuestionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_risk_questions is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROWNFO: {
          if ("layout/item_row_nfo_0".equals(tag)) {
            return new ItemRowNfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_row_nfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROWSEARCHSCHEME: {
          if ("layout/item_row_search_scheme_0".equals(tag)) {
            return new ItemRowSearchSchemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_row_search_scheme is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROWTOPHOLDING: {
          if ("layout/item_row_top_holding_0".equals(tag)) {
            return new ItemRowTopHoldingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_row_top_holding is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROWTOPSCHEMENEW: {
          if ("layout/item_row_top_scheme_new_0".equals(tag)) {
            return new ItemRowTopSchemeNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_row_top_scheme_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROWTOPSCHEMERETURN: {
          if ("layout/item_row_top_scheme_return_0".equals(tag)) {
            return new ItemRowTopSchemeReturnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_row_top_scheme_return is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFINANCIALTOOL: {
          if ("layout/layout_financial_tool_0".equals(tag)) {
            return new LayoutFinancialToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_financial_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOMINEEONE: {
          if ("layout/layout_nominee_one_0".equals(tag)) {
            return new LayoutNomineeOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nominee_one is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOMINEETHREE: {
          if ("layout/layout_nominee_three_0".equals(tag)) {
            return new LayoutNomineeThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nominee_three is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOMINEETWO: {
          if ("layout/layout_nominee_two_0".equals(tag)) {
            return new LayoutNomineeTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nominee_two is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOPSCHEMEFILTER: {
          if ("layout/layout_top_scheme_filter_0".equals(tag)) {
            return new LayoutTopSchemeFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_top_scheme_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_SHIMMERFACTSHEET: {
          // This layout's local id is 123. The cases need not appear in numeric order; this one
          // follows layout_top_scheme_filter at 116 because the switch lists layouts by name.
          if ("layout/shimmer_factsheet_0".equals(tag)) {
            return new ShimmerFactsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_factsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARBACKANDTITLE: {
          if ("layout/toolbar_back_and_title_0".equals(tag)) {
            return new ToolbarBackAndTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_back_and_title is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARONBOARDING: {
          // Last case. The switch ends with no default, so a positive constant without a case
          // would reach the final return null instead of throwing.
          if ("layout/toolbar_on_boarding_0".equals(tag)) {
            return new ToolbarOnBoardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_on_boarding is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown to this mapper, or when a known id has no case. A
    // tag mismatch never gets here, because each case throws.
    return null;
  }

  /**
   * Variant for a layout whose content is passed in as several root views. The array is checked
   * for null or emptiness first, then the layout id is translated exactly as in the single-view
   * method, and only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array is answered here, before the layout id is even looked up, so views[0]
    // below is never read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: it yields 0 for any layout not listed in the
    // static block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; later elements are neither checked nor dereferenced.
      // A null at index 0 throws a NullPointerException on getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A listed layout whose first view has no tag is rejected with the same message the
        // single-view overload uses.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels. For any of the 93 listed layouts, control leaves it at once
      // and the method returns null after the tag check, so no binding is constructed through this
      // overload.
      switch(localizedLayoutId) {
      }
    }
    // This is also the result for an unknown layout id, whatever the first view's tag.
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id, the counterpart of the tag check in
   * getDataBinder. Example: "layout/fragment_faq_0" yields R.layout.fragment_faq, and passing that
   * id to getDataBinder with the same tag on the view builds a FragmentFaqBindingImpl.
   * "layout/fragment_faq_1", or any other unlisted string, yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched, matching the 0 returned for a tag
    // that is not found.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers that class's static initializer, so the
    // 93-entry map is built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is tested for null before it is unboxed to int. Unboxing it directly would throw
    // a NullPointerException for an unknown tag instead of giving 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric variable id back into its name through InnerBrLookup. Only id 0 is registered,
   * mapped to "_all". SparseArray.get returns null for any other id, and that null is returned
   * unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on. Here there is exactly one, the mapper of the data
   * binding library's baseAdapters package, created anew on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Both the list and the mapper are built fresh on every call, so each caller receives its own
    // instances and can change the list without affecting later calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the id-to-name table. As a nested static class, it is initialized only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Sized for one entry, which is all the static block adds.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is paired with the name _all; no other id is registered, so every other id converts
      // to null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId, initialized on first access like
   * InnerBrLookup. Its keys must match the literals in getDataBinder's cases character for
   * character, and its values must be the same R.layout ids put into INTERNAL_LAYOUT_ID_LOOKUP, so
   * that a tag resolved here is accepted there.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 129 for 93 entries. A HashMap rounds that up to a table of 256 buckets,
     * whose resize threshold at the default load factor of 0.75 is 192, so filling it never
     * resizes.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(129);

    static {
      // Keys have the form layout/<resource name>_0, and values are the matching R.layout id. A
      // duplicated key would keep only the later value, since HashMap.put replaces an existing
      // mapping.
      sKeys.put("layout/activity_choose_fact_mfu_profile_0", R.layout.activity_choose_fact_mfu_profile);
      // Keeps the profie spelling so that the key equals the literal checked for this layout in
      // getDataBinder.
      sKeys.put("layout/activity_choose_fact_nse_profie_0", R.layout.activity_choose_fact_nse_profie);
      sKeys.put("layout/activity_choose_nfo_bse_profile_0", R.layout.activity_choose_nfo_bse_profile);
      sKeys.put("layout/activity_choose_nfo_mfu_profile_0", R.layout.activity_choose_nfo_mfu_profile);
      sKeys.put("layout/activity_choose_nfo_nse_profile_0", R.layout.activity_choose_nfo_nse_profile);
      sKeys.put("layout/activity_choose_on_board_bse_profile_0", R.layout.activity_choose_on_board_bse_profile);
      sKeys.put("layout/activity_choose_on_board_mfu_profile_0", R.layout.activity_choose_on_board_mfu_profile);
      // The key uses onboard as one word, matching its resource and its case literal, unlike the
      // on_board keys on the two lines above.
      sKeys.put("layout/activity_choose_onboard_nse_profile_0", R.layout.activity_choose_onboard_nse_profile);
      sKeys.put("layout/activity_choose_top_scheme_bse_profile_0", R.layout.activity_choose_top_scheme_bse_profile);
      sKeys.put("layout/activity_choose_top_scheme_mfu_profile_0", R.layout.activity_choose_top_scheme_mfu_profile);
      sKeys.put("layout/activity_choose_top_scheme_nse_profile_0", R.layout.activity_choose_top_scheme_nse_profile);
      sKeys.put("layout/activity_fact_sheet_0", R.layout.activity_fact_sheet);
      sKeys.put("layout/activity_incomplete_profile_0", R.layout.activity_incomplete_profile);
      sKeys.put("layout/activity_mfu_mandate_form_0", R.layout.activity_mfu_mandate_form);
      sKeys.put("layout/activity_mobile_verification_0", R.layout.activity_mobile_verification);
      sKeys.put("layout/activity_nfo_0", R.layout.activity_nfo);
      sKeys.put("layout/activity_nfo_mfu_transaction_0", R.layout.activity_nfo_mfu_transaction);
      sKeys.put("layout/activity_nfo_nse_transaction_0", R.layout.activity_nfo_nse_transaction);
      sKeys.put("layout/activity_nominee_auth_bse_0", R.layout.activity_nominee_auth_bse);
      sKeys.put("layout/activity_on_board_new_mfu_transaction_0", R.layout.activity_on_board_new_mfu_transaction);
      sKeys.put("layout/activity_on_board_new_nse_transaction_0", R.layout.activity_on_board_new_nse_transaction);
      sKeys.put("layout/activity_on_boarding_0", R.layout.activity_on_boarding);
      sKeys.put("layout/activity_order_status_0", R.layout.activity_order_status);
      sKeys.put("layout/activity_order_status_bse_0", R.layout.activity_order_status_bse);
      // The bse2 key and the bse key on the previous line are distinct strings, so each tag
      // resolves to its own layout id.
      sKeys.put("layout/activity_order_status_bse2_0", R.layout.activity_order_status_bse2);
      sKeys.put("layout/activity_pre_cheque_0", R.layout.activity_pre_cheque);
      sKeys.put("layout/activity_pre_signature_0", R.layout.activity_pre_signature);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_select_onboarding_user_0", R.layout.activity_select_onboarding_user);
      sKeys.put("layout/activity_share_deep_link_0", R.layout.activity_share_deep_link);
      sKeys.put("layout/activity_signature_0", R.layout.activity_signature);
      sKeys.put("layout/activity_single_intro_0", R.layout.activity_single_intro);
      sKeys.put("layout/activity_top_scheme_0", R.layout.activity_top_scheme);
      sKeys.put("layout/content_bank_detail_0", R.layout.content_bank_detail);
      sKeys.put("layout/content_bse_profile_tool_bar_0", R.layout.content_bse_profile_tool_bar);
      sKeys.put("layout/content_create_mandate_0", R.layout.content_create_mandate);
      // The keys for the three fatca holders end in _1_0, _2_0 and _3_0; the first digit is part
      // of each name, and the _0 suffix is shared by every key in this table.
      sKeys.put("layout/content_fatca_holder_1_0", R.layout.content_fatca_holder_1);
      sKeys.put("layout/content_fatca_holder_2_0", R.layout.content_fatca_holder_2);
      sKeys.put("layout/content_fatca_holder_3_0", R.layout.content_fatca_holder_3);
      sKeys.put("layout/content_loading_for_pagination_0", R.layout.content_loading_for_pagination);
      sKeys.put("layout/content_mfu_profile_tool_bar_0", R.layout.content_mfu_profile_tool_bar);
      sKeys.put("layout/content_mfu_transaction_0", R.layout.content_mfu_transaction);
      sKeys.put("layout/content_no_data_layout_0", R.layout.content_no_data_layout);
      sKeys.put("layout/content_no_inv_profile_0", R.layout.content_no_inv_profile);
      sKeys.put("layout/content_nse_profile_tool_bar_0", R.layout.content_nse_profile_tool_bar);
      sKeys.put("layout/content_nse_transaction_0", R.layout.content_nse_transaction);
      sKeys.put("layout/content_on_board_mfu_transaction_0", R.layout.content_on_board_mfu_transaction);
      sKeys.put("layout/content_on_board_nse_transaction_0", R.layout.content_on_board_nse_transaction);
      sKeys.put("layout/content_on_boarding_0", R.layout.content_on_boarding);
      sKeys.put("layout/content_onboarding_steppers_0", R.layout.content_onboarding_steppers);
      sKeys.put("layout/content_tool_bar_transactions_0", R.layout.content_tool_bar_transactions);
      sKeys.put("layout/content_top_scheme_0", R.layout.content_top_scheme);
      sKeys.put("layout/frag_all_invest_home3_0", R.layout.frag_all_invest_home3);
      sKeys.put("layout/frag_nominee_client_mfu_0", R.layout.frag_nominee_client_mfu);
      sKeys.put("layout/frag_profile_client_0", R.layout.frag_profile_client);
      sKeys.put("layout/frag_step1_pankyc_broker_bse_0", R.layout.frag_step1_pankyc_broker_bse);
      sKeys.put("layout/frag_step1_pankyc_broker_nse_0", R.layout.frag_step1_pankyc_broker_nse);
      sKeys.put("layout/frag_step2_personal_info_broker_bse_0", R.layout.frag_step2_personal_info_broker_bse);
      sKeys.put("layout/frag_step2_personal_info_broker_nse_0", R.layout.frag_step2_personal_info_broker_nse);
      sKeys.put("layout/frag_step3_nominee_broker_bse_0", R.layout.frag_step3_nominee_broker_bse);
      sKeys.put("layout/frag_step3_nominee_client_broker_nse_0", R.layout.frag_step3_nominee_client_broker_nse);
      sKeys.put("layout/frag_step4_bank_broker_bse_0", R.layout.frag_step4_bank_broker_bse);
      sKeys.put("layout/frag_step4_bank_broker_nse_0", R.layout.frag_step4_bank_broker_nse);
      sKeys.put("layout/frag_step5_facta_broker_bse_0", R.layout.frag_step5_facta_broker_bse);
      sKeys.put("layout/frag_step5_facta_broker_nse_0", R.layout.frag_step5_facta_broker_nse);
      sKeys.put("layout/fragment_bank_detail_0", R.layout.fragment_bank_detail);
      sKeys.put("layout/fragment_choose_nfo_bse_profile_0", R.layout.fragment_choose_nfo_bse_profile);
      sKeys.put("layout/fragment_choose_nfo_nse_profile_0", R.layout.fragment_choose_nfo_nse_profile);
      sKeys.put("layout/fragment_debug_launch_0", R.layout.fragment_debug_launch);
      sKeys.put("layout/fragment_faq_0", R.layout.fragment_faq);
      sKeys.put("layout/fragment_fatca_0", R.layout.fragment_fatca);
      sKeys.put("layout/fragment_help_host_0", R.layout.fragment_help_host);
      sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
      sKeys.put("layout/fragment_nfo_schemes_0", R.layout.fragment_nfo_schemes);
      sKeys.put("layout/fragment_nominee_0", R.layout.fragment_nominee);
      sKeys.put("layout/fragment_pan_kyc_0", R.layout.fragment_pan_kyc);
      sKeys.put("layout/fragment_personal_info_0", R.layout.fragment_personal_info);
      sKeys.put("layout/item_faq_0", R.layout.item_faq);
      sKeys.put("layout/item_risk_answer_0", R.layout.item_risk_answer);
      sKeys.put("layout/item_risk_questions_0", R.layout.item_risk_questions);
      sKeys.put("layout/item_row_nfo_0", R.layout.item_row_nfo);
      sKeys.put("layout/item_row_search_scheme_0", R.layout.item_row_search_scheme);
      sKeys.put("layout/item_row_top_holding_0", R.layout.item_row_top_holding);
      sKeys.put("layout/item_row_top_scheme_new_0", R.layout.item_row_top_scheme_new);
      sKeys.put("layout/item_row_top_scheme_return_0", R.layout.item_row_top_scheme_return);
      sKeys.put("layout/layout_financial_tool_0", R.layout.layout_financial_tool);
      sKeys.put("layout/layout_nominee_one_0", R.layout.layout_nominee_one);
      sKeys.put("layout/layout_nominee_three_0", R.layout.layout_nominee_three);
      sKeys.put("layout/layout_nominee_two_0", R.layout.layout_nominee_two);
      sKeys.put("layout/layout_top_scheme_filter_0", R.layout.layout_top_scheme_filter);
      sKeys.put("layout/shimmer_factsheet_0", R.layout.shimmer_factsheet);
      sKeys.put("layout/toolbar_back_and_title_0", R.layout.toolbar_back_and_title);
      // Last of the 93 entries. Any tag not listed here, whatever its prefix, resolves to 0 in
      // getLayoutId.
      sKeys.put("layout/toolbar_on_boarding_0", R.layout.toolbar_on_boarding);
    }
  }
}
