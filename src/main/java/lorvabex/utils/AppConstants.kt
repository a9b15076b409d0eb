/*
 * Holds app-wide constant values in an interface's companion object, so code reads them as
 * AppConstants.NAME without any instance. The values are role labels, three string codes, a splash
 * timing number, and display names for screens and flows.
 */
package lorvabex.utils

interface AppConstants {

    companion object {

        const val SECRET_DEBUG_KEY = "YOUR_SECRET_DEBUG_KEY"


        /**
         * Role labels are lowercase strings, so a plain String equality check must match that
         * exact casing.
         */
        const val CLIENT_USER = "client"
        const val BROKER_USER = "broker"

        /**
         * These codes are Strings, not Ints, so they match the text 1, 2 or 3 rather than numbers.
         */
        const val NSE_APP = "1"
        const val BSE_APP = "2"
        const val MFU_APP = "3"


        const val SPLASH_DISPLAY_LENGTH = 2000

        /**
         * Display names for the splash, onboarding, home and login screens; the five onboarding
         * names differ only by step number.
         */
        const val SPLASH = "Splash"
        const val ON_BOARD_SCREEN_1 = "Onboarding Step 1"
        const val ON_BOARD_SCREEN_2 = "Onboarding Step 2"
        const val ON_BOARD_SCREEN_3 = "Onboarding Step 3"
        const val ON_BOARD_SCREEN_4 = "Onboarding Step 4"
        const val ON_BOARD_SCREEN_5 = "Onboarding Step 5"
        const val HOME_WITH = "Home with login"
        const val HOME_WITHOUT = "Home without login"
        const val LOGIN_SCREEN = "Login"
        const val MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"

        /**
         * Names for portfolio, mandate, document and transaction screens, used verbatim wherever
         * referenced.
         */
        const val PORTFOLIO = "Portfolio"
        const val PORTFOLIO_DETAIL = "Portfolio Detail"
        const val PORTFOLIO_SCHEME_DETAIL = "Portfolio Scheme Detail"
        const val OTHER_ASSET = "Portfolio Other Asset"
        const val SHARE_BOND = "Portfolio Share"
        const val FIXED_DEPOSIT = "Portfolio FD"
        const val MANDATE_FORM = "Mandate Form"
        const val CHEQUE_UPLOAD = "Cheque Upload "
        const val SIGN_UPLOAD = "Signature Upload"
        const val ADD_MANDATE = "Add Mandate"
        const val SUBMIT_DOC = "Submit Document"
        const val INVEST_PROFILE = "Investment Profile"
        const val MANAGE_FP = "Manage Fund Picks"
        const val FACT_SHEET = "Factsheet"
        const val TOP_SCHEME = "Top Scheme"
        const val NEW_PURCHASE = "New Purchase Screen"
        const val ADDITIONAL_PURCHASE = "Additional Purchase "
        const val SIP = "SIP Screen"
        const val STP = "STP Screen"
        const val SWP = "SWP Screen"
        const val REDEEM = "Redeem Screen"
        const val SWITCH = "SWITCH Screen"
        const val SUB_BROKER_BUSINESS_CODE = ""
        const val NFO = "NFO"

        /** Preference key: the screen a mandate was added from (e.g. "Transactions"). */
        const val IS_FROM_ADD = "isFromAdd"

    }
}
