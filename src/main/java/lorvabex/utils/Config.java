/*
 * Holds every server location the app calls: three absolute URLs and a relative redirect path in
 * reassignable static fields, then final header, parameter and API path strings. Callers join a
 * path to the session's domain and hosting path. The last characters of each path tell which kind
 * of query, if any, is appended straight after it. Nothing here builds or checks a URL; joining,
 * encoding and the request method are left to the calling code.
 */
package lorvabex.utils;

/**
 * Server settings. Every API URL is built as
 * {@code "https://" + session.userBrokerDomain + session.hostingPath + Config.X [+ query]}.
 * <p>
 * A path ends with "?" where callers append "name=value" straight after it, with "?selectedUser="
 * where callers append the selected-user JSON straight after it, and with "?mobileApp=true" where
 * callers append "&amp;name=value".
 */
public final class Config {

    /**
     * Private, so no instance is made and every member is read as Config.NAME.
     */
    private Config() {
    }

    /** Shown once per login session; reset to false at login. */
    public static boolean sOncePopupPerLoginSession = false;

    // Absolute URLs: settings pointed at the server stand-in (tests set the port).

    /** The broker's server until the user enters one (DomainActivity): the stand-in on this machine. */
    public static String DEFAULT_BROKER_DOMAIN = "localhost:8443";

    /** URL shortener; the long link follows directly. */
    public static String DEEP_LINKING_SHORT_URL = "https://localhost:8443/api/deep_linking_short_url?url=";

    /** Fund logo base; the fund name and ".png" follow directly. */
    public static String GET_FUND_IMAGE_URL = "https://localhost:8443/api/get_fund_image_url/";

    /** Path on the onboarding portal host; the iin/ucc/CAN id follows directly. */
    public static String REDIRECT_URL = "redirect_url/";

    // Header and parameter values.
    public static final String CLIENT_ID = "client_id";
    /**
     * These keys are final and fixed for the run. The absolute URLs above are plain statics that
     * can be reassigned, and AppSession reads the domain default from one of them on each call.
     */
    public static final String CLIENT_SECRET = "client_secret";
    public static final String CLIENT_TYPE_ID = "client_type_id";
    public static final String DEVICE_TYPE = "device_type";
    public static final String OPCODE = "opcode";
    public static final String Origin = "origin";
    public static final String SECRET_KEY = "secret_key";
    public static final String API_VERSION = "api_version";
    /** Header key under which the user-name hash is sent. */
    public static final String DATA_KEY_HASH = "data_key_hash";

    // API paths.
    public static final String ACTIVATE_MANDATES_BSE = "activate_mandates_bse?";
    public static final String ADD_TO_FAV_FUND = "add_to_fav_fund";
    public static final String AUTHENTICATION = "authentication";
    /**
     * Because it ends with "?selectedUser=", the selected-user JSON text follows with nothing
     * between, so "{...}" gives "broker_allowed_features?selectedUser={...}". Config adds no URL
     * encoding.
     */
    public static final String BROKER_ALLOWED_FEATURES = "broker_allowed_features?selectedUser=";
    public static final String BROKER_CREATE_UCC = "broker_create_ucc";
    /**
     * Ends with "?", so the first "name=value" follows directly and any further ones join with
     * "&", as in "broker_iin_data?a=1&b=2".
     */
    public static final String BROKER_IIN_DATA = "broker_iin_data?";
    public static final String BROKER_SUBMIT_FACTA = "broker_submit_facta";
    public static final String BROKER_UCC_DATA = "broker_ucc_data?";
    public static final String BSE_COUNTRY_MASTER_API = "bse_country_master_api";
    /**
     * Same "?selectedUser=" ending, so the JSON comes first, and any extra parameter after it
     * starts with "&".
     */
    public static final String BSE_CREATE_UCC_API = "bse_create_ucc_api?selectedUser=";
    public static final String BSE_GET_BANK_LIST_API = "bse_get_bank_list_api";
    public static final String BSE_GET_MANDATE_LIST_API = "bse_get_mandate_list_api?";
    public static final String BSE_GET_UCC_BY_APP_ID_API = "bse_get_ucc_by_app_id_api";
    public static final String BSE_ORDER_AUTHENTICATION = "bse_order_authentication";
    public static final String BSE_STATE_MASTER_API = "bse_state_master_api";
    public static final String BSE_SUBMIT_DOCUMENT_API = "bse_submit_document_api";
    public static final String BSE_UPLOAD_FATCA_API = "bse_upload_fatca_api";
    public static final String BSE_VIDEO_KYC_API = "bse_video_kyc_api";
    /**
     * The four capital-gain paths differ only in their last word, and all end with "?", so each
     * takes parameters the same way.
     */
    public static final String Capitalgain_Realized_Exl = "capitalgain_realized_exl?";
    public static final String Capitalgain_Realized_Report = "capitalgain_realized_report?";
    public static final String Capitalgain_Realized_Report_SB = "capitalgain_realized_report_sb?";
    public static final String Capitalgain_Realized_SCH112ACSV = "capitalgain_realized_sch112acsv?";
    public static final String CLEAN_IMAGE = "clean_image";
    public static final String CLIENT_ALLOWED_FEATURES = "client_allowed_features?selectedUser=";
    public static final String CREATE_MANDATES_MFU = "create_mandates_mfu";
    public static final String CREATE_MANDATES_NSE = "create_mandates_nse";
    public static final String DEEP_LINKING = "deep_linking?";
    public static final String DOWNLOAD_PDF = "download_pdf?";
    /**
     * Both physical-mandate downloads end with "?", unlike the mandate upload paths further down,
     * which end bare.
     */
    public static final String DOWNLOAD_PHYSICAL_MANDATE_BSE = "download_physical_mandate_bse?";
    public static final String DOWNLOAD_PHYSICAL_MANDATE_NSE = "download_physical_mandate_nse?";
    /**
     * Mixed-case names such as GET_All_MANDATES_NSE, GET_FACt_SHEET_PDF and
     * Capitalgain_Realized_Report are the names callers use, so renaming one means renaming every
     * use.
     */
    public static final String GET_All_MANDATES_NSE = "get_all_mandates_nse?";
    public static final String GET_ARN_LIST_FOR_BROKER_NSE = "get_arn_list_for_broker_nse?";
    public static final String GET_ARN_LIST_NSE = "get_arn_list_nse?";
    public static final String GET_BALANCE = "get_balance?";
    public static final String GET_BANK_DETAIL_API = "get_bank_detail_api";
    public static final String GET_BANK_IIN_HOLDERS_API = "get_bank_iin_holders_api";
    public static final String GET_BANK_MASTER_API = "get_bank_master_api";
    public static final String GET_BROKER_IIN_STATUS = "get_broker_iin_status";
    /**
     * GET_BSE_BANKS, GET_MANDATE_BANKS, GET_MFU_BANKS and GET_NSE_BANKS all end "?", while
     * BSE_GET_BANK_LIST_API, MFU_GET_BANK_LIST_API and the GET_BANK_*_API paths end bare. The
     * append style has to be chosen per constant.
     */
    public static final String GET_BSE_BANKS = "get_bse_banks?";
    public static final String GET_BSE_BROKER_PROFILE_API = "get_bse_broker_profile_api?";
    public static final String GET_CAPITAL_GAIN_DATE = "get_capital_gain_date?";
    public static final String GET_CHECK_MAIL_PHONE_AVAIL_API = "get_check_mail_phone_avail_api";
    public static final String GET_CHECK_NSE_FATCA_API = "get_check_nse_fatca_api";
    public static final String GET_CLIENT_IIN_STATUS = "get_client_iin_status";
    public static final String GET_CLIENT_INFO_API = "get_client_info_api";
    public static final String GET_CLIENT_PROFILE_IMAGE = "get_client_profile_image?";
    public static final String GET_COUNTRY_MASTER_API = "get_country_master_api";
    public static final String GET_DASHBOARD_SUMMARY = "get_dashboard_summary?";
    public static final String GET_FACT_SHEET_BROKER_DATA = "get_fact_sheet_broker_data";
    public static final String GET_FACt_SHEET_BROKER_PDF = "get_fact_sheet_broker_pdf";
    public static final String GET_FACT_SHEET_DATA = "get_fact_sheet_data";
    public static final String GET_FACT_SHEET_GRAPH_BROKER_DATA = "get_fact_sheet_graph_broker_data";
    public static final String GET_FACT_SHEET_GRAPH_DATA = "get_fact_sheet_graph_data";
    public static final String GET_FACT_SHEET_OPEN_DATA = "get_fact_sheet_open_data";
    public static final String GET_FACT_SHEET_OPEN_GRAPH_DATA = "get_fact_sheet_open_graph_data";
    public static final String GET_FACT_SHEET_OPEN_PDF_DATA = "get_fact_sheet_open_pdf_data";
    public static final String GET_FACt_SHEET_PDF = "get_fact_sheet_pdf";
    public static final String GET_FAMILY_HEAD_EMAIL = "get_family_head_email?";
    public static final String GET_FOLIO_LIST_NSE = "get_folio_list_nse?";
    public static final String GET_FUND_LIST_NSE = "get_fund_list_nse?";
    public static final String GET_FUND_SCHEAMES = "get_fund_scheames?";
    public static final String GET_IIN_BY_APP_ID_API = "get_iin_by_app_id_api";
    public static final String GET_INVESTMENT_TYPE = "get_investment_type?";
    public static final String GET_MANDATE_BANKS = "get_mandate_banks?";
    public static final String GET_MANDATE_LIST = "get_mandate_list?";
    public static final String GET_MAX_NAVDATE = "get_max_navdate";
    public static final String GET_MFU_BANKS = "get_mfu_banks?";
    public static final String GET_MFU_BROKER_PROFILE_API = "get_mfu_broker_profile_api?";
    public static final String GET_NFO_SCHEME_LIST_API = "get_nfo_scheme_list_api";
    public static final String GET_NFO_SCHEME_OPEN_LIST_API = "get_nfo_scheme_open_list_api";
    public static final String GET_NSE_BANKS = "get_nse_banks?";
    public static final String GET_NSE_BROKER_PROFILE_API = "get_nse_broker_profile_api?";
    /**
     * Ends with "?", although GET_BANK_IIN_HOLDERS_API next to it does not, so the two can't share
     * one append rule.
     */
    public static final String GET_NSE_IIN_HOLDERS_API = "get_nse_iin_holders_api?";
    public static final String GET_ONBOARDING_DETIALS = "get_onboarding_detials?";
    public static final String GET_PIN_MASTER_API = "get_pin_master_api";
    public static final String GET_RISK_PROFILE_DATA = "get_risk_profile_data";
    public static final String GET_SCHEME_GROUPS = "get_scheme_groups?";
    public static final String GET_STATE_NSE = "get_state_nse";
    public static final String GET_SWP_DATE = "get_swp_date?";
    public static final String GET_TARGET_SCHEME = "get_target_scheme?";
    public static final String GET_TOP_SCHEME_BROKER_DATA = "get_top_scheme_broker_data";
    public static final String GET_TOP_SCHEME_BROKER_FUND_DATA = "get_top_scheme_broker_fund_data";
    public static final String GET_TOP_SCHEME_BROKER_OBJ_DATA = "get_top_scheme_broker_obj_data";
    public static final String GET_TOP_SCHEME_DATA = "get_top_scheme_data";
    public static final String GET_TOP_SCHEME_FUND_DATA = "get_top_scheme_fund_data";
    /**
     * Only the NSE top-scheme list ends with "?"; the other top-scheme paths around it end bare.
     */
    public static final String GET_TOP_SCHEME_LIST_NSE = "get_top_scheme_list_nse?";
    public static final String GET_TOP_SCHEME_OBJ_DATA = "get_top_scheme_obj_data";
    public static final String GET_TOP_SCHEME_OPEN_DATA = "get_top_scheme_open_data";
    public static final String GET_TOP_SCHEME_OPEN_FUND_DATA = "get_top_scheme_open_fund_data";
    public static final String GET_TOP_SCHEME_OPEN_OBJ_DATA = "get_top_scheme_open_obj_data";
    public static final String GET_TRANSECTION_TYPE = "get_transection_type?";
    public static final String GET_UCC_HOLDER_BROKER = "get_ucc_holder_broker?";
    public static final String GET_UCC_HOLDER_BROKER_BSE = "get_ucc_holder_broker_bse?";
    /**
     * This already carries "?mobileApp=true", so extra parameters start with "&": adding "a=1"
     * gives "get_ucc_list?mobileApp=true&a=1". Starting with "?" instead would put a second "?"
     * into the query.
     */
    public static final String GET_UCC_LIST = "get_ucc_list?mobileApp=true";
    public static final String GET_USER_LIST = "get_user_list?";
    public static final String GET_WATCH_LIST_API = "get_watch_list_api";
    public static final String MFU_COUNTRY_MASTER_API = "mfu_country_master_api";
    public static final String MFU_CREATE_CAN_API = "mfu_create_can_api";
    public static final String MFU_DOC_LIST_API = "mfu_doc_list_api";
    public static final String MFU_GET_BANK_LIST_API = "mfu_get_bank_list_api";
    public static final String MFU_GET_CAN_BY_APP_ID_API = "mfu_get_can_by_app_id_api";
    public static final String MFU_SUBMIT_DOCUMENT_API = "mfu_submit_document_api";
    public static final String MFU_TEMP_DATA = "mfu_temp_data";
    public static final String MFU_UPLOAD_DOC_LIST_API = "mfu_upload_doc_list_api";
    public static final String MFU_VIDEO_KYC_API = "mfu_video_kyc_api";
    public static final String OPEN_BSE_CART_URL_BROKER = "open_bse_cart_url_broker?";
    public static final String OPEN_BSE_CART_URL_CLIENT = "open_bse_cart_url_client?";
    public static final String PLACE_BSE_PAYMENT = "place_bse_payment";
    /**
     * Same fixed "?mobileApp=true" query as GET_UCC_LIST, so a call with no extra parameters uses
     * it unchanged and any addition starts with "&".
     */
    public static final String PLACE_NSE_ORDER = "place_nse_order?mobileApp=true";
    public static final String PLACE_ORDER_MFU = "place_order_mfu";
    public static final String PLACE_PURCHAGE_ORDER = "place_purchage_order";
    public static final String PLACE_SIP_ORDER = "place_sip_order";
    public static final String PLACE_SIP_SWP = "place_sip_swp";
    public static final String PLACE_STP = "place_stp";
    public static final String POST_CHECK_PAN_KYC_API = "post_check_pan_kyc_api";
    /**
     * Last of the four "?selectedUser=" paths, alongside BROKER_ALLOWED_FEATURES,
     * BSE_CREATE_UCC_API and CLIENT_ALLOWED_FEATURES.
     */
    public static final String POST_CREATE_IIN_API = "post_create_iin_api?selectedUser=";
    public static final String POST_DO_VIDEO_KYC_API = "post_do_video_kyc_api";
    public static final String POST_NSE_FATCA_API = "post_nse_fatca_api";
    public static final String POST_SIGN_CHEQUE_UPLOAD_API = "post_sign_cheque_upload_api";
    public static final String POST_SIGN_UP_API = "post_sign_up_api";
    public static final String POST_SIGN_UP_OTP_API = "post_sign_up_otp_api";
    public static final String POST_SUBMIT_DOCS_API = "post_submit_docs_api";
    public static final String SEND_EMAIL_TO_USER = "send_email_to_user?";
    public static final String SUBMIT_RISK_PROFILE_CLIENT = "submit_risk_profile_client";
    public static final String UPLOAD_INSURANCE_IMAGE_BROKER = "upload_insurance_image_broker";
    public static final String UPLOAD_INSURANCE_IMAGE_CLIENT = "upload_insurance_image_client";

    // Broker NSE onboarding: steps 1-4 of a client's IIN made by the broker.
    public static final String BROKER_CREATE_IIN = "broker_create_iin";

    // Log-in: LoginActivity.ForgotPassword posts {"username"}.
    public static final String FORGOT_PASSWORD = "forgot_password";
    // Mandates: BSE mandate form, attaching an uploaded signed physical form.
    public static final String CREATE_MANDATES_BSE = "create_mandates_bse";
    /**
     * The NSE and BSE mandate uploads end bare, so as they stand they take no appended query.
     */
    public static final String UPLOAD_MANDATE_NSE = "upload_mandate_nse";
    /**
     * This differs from UPLOAD_MANDATE_NSE only in its exchange suffix, and it is joined to the
     * domain the same way.
     */
    public static final String UPLOAD_MANDATE_BSE = "upload_mandate_bse";
    // App info: the broker's app details (AppSession.appInfo) the help, about and home screens read.
    public static final String GET_APP_INFO = "get_app_info";
}
