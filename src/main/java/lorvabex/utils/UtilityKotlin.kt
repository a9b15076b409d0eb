/*
 * Collects app-wide helpers for the screens: coloured snackbars, keyboard hiding, the debug-key
 * and forgot-password dialogs, a code-built progress dialog, conversions between the API's UTC
 * timestamp text and display dates, post-login request headers, and paired label/code arrays and
 * bundle keys. Everything sits on one object, and its only shared mutable state is the snackbar
 * field. The failure and success snackbar helpers overwrite that field on each call, and
 * MyUndoListener dismisses whatever it currently holds. The debug flow runs in order:
 * launchDebugMode checks the key, stores the session flag, shows showDebugModeLoading, and after
 * 3000 ms restarts at SplashActivity in a cleared task.
 */
package lorvabex.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.iw.wealthtracker.R

import lorvabex.activity.LoginActivity
import lorvabex.activity.SplashActivity

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object UtilityKotlin {


   /**
    * Holds the latest snackbar built by onSnackSuccess, onSnackFailure,
    * onSnackFailureWithoutAction or onSnackFailure2, so each call replaces the one MyUndoListener
    * would close. Reading it before any of them has run throws
    * UninitializedPropertyAccessException.
    */
   lateinit var snackbar: Snackbar


   /** The no-profile pane's "Create profile" and "Do it later": a purchase choice has nothing for them, so they don't show. */
   @JvmStatic
   fun hideNoProfileActions(activity: Activity) {
      // findViewById gives null when an id isn't in the current layout, and setting visibility on
      // that null throws, so both ids must exist in the activity's inflated views.
      listOf(R.id.tv_create_profile, R.id.tv_do_it_later).forEach { activity.findViewById<View>(it).visibility = View.GONE }
   }

   @JvmStatic
   fun showSnack(activity: Activity, snackBarMsg: String) {
      // Anchors on the decor's android.R.id.content view, so the caller needs no view of its own
      // and the bar attaches to the activity's content area.
      Snackbar.make(activity.window.decorView.findViewById(android.R.id.content), validateString(snackBarMsg), Snackbar.LENGTH_LONG).show()
   }

   //region | Income Slab Array
   var mIncomeSlabArray =
      arrayOf("Below 1 Lakh", "> 1 <=5 Lacs", ">5 <=10 Lacs", ">10 <= 25 Lacs", "> 25 Lacs < = 1 Crore", "Above 1 Crore")
   /**
    * Paired by index with mIncomeSlabArray: index 2, ">5 <=10 Lacs", goes with "33". Both hold six
    * entries, and a change to one needs the same position changed in the other.
    */
   var mIncomeSlabCodeArray = arrayOf("31", "32", "33", "34", "35", "36")
   /**
    * A separate copy of the same labels, with its codes below; editing this pair leaves
    * mIncomeSlabArray and mIncomeSlabCodeArray as they are.
    */
   var mIncomeSlabNSEArray =
      arrayOf("Below 1 Lakh", "> 1 <=5 Lacs", ">5 <=10 Lacs", ">10 <= 25 Lacs", "> 25 Lacs < = 1 Crore", "Above 1 Crore")
   var mIncomeSlabCodeNSEArray = arrayOf("31", "32", "33", "34", "35", "36")
   //endregion

   //region | Id type Array
   var mLabelIdType = arrayOf(
      "Passport",
      "Election ID Card",
      "PAN Card",
      "ID Card",
      "Driving License",
      "UIDIA / Aadhar " + "letter",
      "NREGA " + "Job Card",
      "Others",
      "Not categorized",
      "TIN [Tax Payer Identification Number]",
      "Company " + "Identification Number",
      "US " + "GIIN",
      "Global Entity " + "Identification Number"
   )
   /**
    * Paired by index with mLabelIdType, both holding 13 entries: "PAN Card" at index 2 maps to
    * "C", and "Company Identification Number" at index 10 maps to "C1". A new label needs its code
    * at the same position.
    */
   var mValueIdType = arrayOf("A", "B", "C", "D", "E", "G", "H", "O", "X", "T", "C1", "G1", "E1")
   //endregion

   @JvmStatic
   fun hideKeyboard(act: Activity) {
      // With nothing focused, a new View(act) is created so the calls below still have a view; it
      // is attached to no window.
      var view = act.currentFocus
      if (view == null) {
         view = View(act)
      }
      val inputMethodManager = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      // The root view's token is that of the window holding the focused view, which covers a field
      // nested anywhere in it.
      inputMethodManager.hideSoftInputFromWindow(view.rootView.windowToken, 0)

      // Also hides against the view's own window token.
      inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
      view.clearFocus()
   }


   @JvmStatic
   fun launchDebugMode(context: Context) {
      // The session stores the debug flag that the restarted app will read.
      val appSession = AppSession.getInstance(context)
      val mAlertDialog = AlertDialog.Builder(context)
      val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val dialogView = inflater.inflate(R.layout.dialog_debug_mode, null)
      mAlertDialog.setView(dialogView)
      val alertDialog = mAlertDialog.create()
      val tvCancel = dialogView.findViewById<TextView>(R.id.textView31)
      val tvSubmit = dialogView.findViewById<TextView>(R.id.textView36)
      val etSecretKey = dialogView.findViewById<EditText>(R.id.et_secret_key)

      // A transparent window background lets only the inflated layout's own shape show; window!!
      // relies on create() having given the dialog a window.
      alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      tvCancel.setOnClickListener { alertDialog.dismiss() }
      tvSubmit.setOnClickListener {
         // Compares ignoring case against a fixed key. A match turns debug on and runs the loading
         // dialog and restart; anything else shows a field error.
         if (etSecretKey.text.toString().equals("<DEBUG_SECRET_KEY>", true)) {
            appSession.setEnableDebug(true)
            showDebugModeLoading(context)
            // Handler() binds to the calling thread's looper, the UI thread for a click. After
            // 3000 ms, which is close to when the loading dialog closes, the splash screen starts
            // with the old task cleared, so the app comes up again with the stored flag.
            Handler().postDelayed({
               val intent = Intent(context, SplashActivity::class.java)
               intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
               context.startActivity(intent)
               alertDialog.dismiss()
            }, 3000)

         } else {
            etSecretKey.error = "Please enter a valid secret key"
            // A wrong key also stores false, so a failed attempt turns off debug mode enabled
            // earlier.
            appSession.setEnableDebug(false)
         }
      }
      // Outside taps don't close it, leaving Cancel, Submit or the back key.
      alertDialog.setCanceledOnTouchOutside(false)
      alertDialog.show()
   }

   @JvmStatic
   fun formatString(text: String): String? {
      val json = StringBuilder()
      var indentString = ""

      for (i in text.indices) {
         val letter = text[i]
         when (letter) {
            '{', '[' -> json.append("\n" + letter + "\n")
               .also { indentString = indentString + "\t" }
               .append(indentString)
            '}', ']' -> {
               // Drops one tab; with an empty indent, as when closers outnumber openers, it stays
               // "".
               indentString = indentString.replaceFirst("\t".toRegex(), "")
               json.append("\n" + letter)
            }
            ',' -> json.append(letter + "\n" + indentString)
            else -> json.append(letter)
         }
      }

      return json.toString()
   }

   @JvmStatic
   fun showDebugModeLoading(context: Context) {
      // The posted lambdas read pStatus when they run on the UI thread, not when posted, so the
      // label can show a value a step or more ahead.
      var pStatus = 0
      // Bound to the caller's looper, so the text and bar updates run on that thread.
      val handler = Handler()

      val view = View.inflate(context, R.layout.dialog_debug_launch, null)

      val dialog = Dialog(context, R.style.MyAlertDialogStyle)
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
      dialog.setContentView(view)

      val progress = view.findViewById<TextView>(R.id.txtProgress)
      val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)

      dialog.show()
      // The worker posts a step, then sleeps 100 ms per pass, for 101 passes from 0 to 100, about
      // 10 s. dismiss is first called on the pass where pStatus is 31, after 32 sleeps or about
      // 3.2 s. It is called again on every later pass while the loop runs on to 100.
      Thread(Runnable {

         // Update the progress bar and display the
         //current value in the text view
         while (pStatus <= 100) {
            handler.post {
               progressBar.progress = pStatus
               progress.text = "$pStatus %"
            }
            try {
               // Sleep for 100 milliseconds.
               Thread.sleep(100)
               if (pStatus > 30) {
                  dialog.dismiss()
               }
            } catch (e: InterruptedException) {
               e.printStackTrace()
            }
            pStatus++
         }
      }).start()

   }

   @JvmStatic
   fun showSnack(view: View, snackBarMsg: String, snackBarActionText: String, click: View.OnClickListener) {
      // Long snackbar on the given view with one action, whose tap goes to the caller's listener.
      Snackbar.make(view, validateString(snackBarMsg), Snackbar.LENGTH_LONG).setAction(snackBarActionText, click).show()
   }

   @JvmStatic
   fun showSnack(view: View, viewBgColor: Int, snackBarMsg: String, viewActionColor: Int, snackBarActionText: String, click: View.OnClickListener) {
      // Kept in a local, not the shared field, so MyUndoListener never dismisses this one.
      val snackbar = Snackbar.make(view, validateString(snackBarMsg), Snackbar.LENGTH_LONG)
      val snackBarView = snackbar.view
      snackBarView.setBackgroundColor(viewBgColor)
      snackbar.setActionTextColor(viewActionColor)
      snackbar.setAction(snackBarActionText, click).show()
   }

   /**
    * Green, long, 12sp white text, and stored in the shared field.
    */
   fun onSnackSuccess(view: View, mResMsg: String, mContext: Context) {
      snackbar = Snackbar.make(view, mResMsg, Snackbar.LENGTH_LONG)
      snackbar.setActionTextColor(Color.WHITE)
      val snackbarView = snackbar.view
      snackbarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen))
      // snackbar_text is the message TextView inside the Material snackbar layout; white keeps it
      // readable on the coloured background.
      val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
      textView.setTextColor(Color.WHITE)
      textView.textSize = 12f
      snackbar.show()
   }

   @JvmStatic
   fun forgotPwdApi(context: LoginActivity) {
      AppSession.getInstance(context)
      val mAlertDialog = AlertDialog.Builder(context)
      val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val dialogView = inflater.inflate(R.layout.dialog_forgot_pwd, null)
      mAlertDialog.setView(dialogView)
      val alertDialog = mAlertDialog.create()
      // Uses the same view ids as the debug dialog, so dialog_forgot_pwd must declare textView31,
      // textView36 and et_secret_key. Otherwise these are null and setting the listeners throws.
      val tvCancel = dialogView.findViewById<TextView>(R.id.textView31)
      val tvSubmit = dialogView.findViewById<TextView>(R.id.textView36)
      val etUsername = dialogView.findViewById<EditText>(R.id.et_secret_key)

      alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      tvCancel.setOnClickListener {
         val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
         // The keyboard is hidden only while an editor is taking input, before the dialog closes.
         if (imm.isAcceptingText) {
            imm.hideSoftInputFromWindow(etUsername.windowToken, 0)
         }
         alertDialog.dismiss()
      }
      tvSubmit.setOnClickListener {
         val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
         if (imm.isAcceptingText) {
            imm.hideSoftInputFromWindow(etUsername.windowToken, 0)
         }
         // Only exactly empty text is rejected; a name made of spaces goes on to ForgotPassword.
         if (etUsername.text.toString() == "") {
            Toast.makeText(context, context.resources.getString(R.string.Please_enter_valid_username), Toast.LENGTH_SHORT).show()
         } else {
            context.ForgotPassword(etUsername.text.toString())
            alertDialog.dismiss()
         }
      }
      alertDialog.setCanceledOnTouchOutside(false)
      alertDialog.show()
   }

   @JvmStatic
   fun onSnackFailureWithoutAction(view: View, mResMsg: String, mContext: Context) {
      // Red, long, 12sp white text, with no action attached.
      snackbar = Snackbar.make(view, mResMsg, Snackbar.LENGTH_LONG)

      snackbar.setActionTextColor(Color.WHITE)
      val snackbarView = snackbar.view
      snackbarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorRed))
      val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
      textView.setTextColor(Color.WHITE)
      textView.textSize = 12f
      snackbar.show()
   }

   /**
    * Declared as a member extension of the object, so code outside it needs UtilityKotlin in
    * scope, for example with(UtilityKotlin) { ctx.hideKeyboard(v) }.
    */
   fun Context.hideKeyboard(view: View) {
      val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
   }


   @JvmStatic
   fun onSnackFailure(view: View, mResMsg: String, mContext: Context) {
      // LENGTH_INDEFINITE keeps the bar up until RETRY is tapped. The tap runs MyUndoListener,
      // which only dismisses the snackbar in the shared field.
      snackbar = Snackbar.make(view, mResMsg, Snackbar.LENGTH_INDEFINITE)
      snackbar.setAction("RETRY", MyUndoListener())
      snackbar.setActionTextColor(Color.WHITE)
      // Zero padding lets the red background reach the snackbar's edges.
      snackbar.getView().setPadding(0, 0, 0, 0)
      val snackbarView = snackbar.view
      snackbarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorRed))

      val tv = snackbarView.findViewById<TextView>(R.id.snackbar_text)
      val tvAction = snackbarView.findViewById<TextView>(R.id.snackbar_action)
      tvAction.textSize = 15f
      // Action in bold at 15sp in the message's typeface; message in white at 10sp, wrapping to at
      // most 5 lines.
      tvAction.setTypeface(tv.typeface, Typeface.BOLD)
      tv.setTextColor(Color.WHITE)
      tv.textSize = 10f
      tv.maxLines = 5

      snackbar.show()
   }

   /**
    * Closes the snackbar in the shared field. That is the one onSnackFailure built unless another
    * helper has stored a newer one since.
    */
   class MyUndoListener : View.OnClickListener {
      override fun onClick(v: View) {
         snackbar.dismiss()
      }
   }

   @JvmStatic
   fun formatApiDate(unFormatedDate: String): String {
      return try {
         try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val outputFormat = SimpleDateFormat("dd-MM-yyyy")
            outputFormat.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
            val result = outputFormat.format(formatter.parse(unFormatedDate))
            println(unFormatedDate)
            return result
         } catch (e: Exception) {
            ""
         }

      } catch (e: Exception) {
         return ""
      }
   }

   @JvmStatic
   fun formatApiDateIOSintoSimple(unFormatedDate: String): String {
      return try {
         try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val outputFormat = SimpleDateFormat("yyyy-MM-dd")
            outputFormat.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
            val result = outputFormat.format(formatter.parse(unFormatedDate))
            println(unFormatedDate)
            return result
         } catch (e: Exception) {
            ""
         }

      } catch (e: Exception) {
         return ""
      }
   }


   @JvmStatic
   fun formatApiGraphDate(mDate: String): String {
      return try {
         try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val outputFormat = SimpleDateFormat("MMM yyyy")
            outputFormat.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
            val result = outputFormat.format(formatter.parse(mDate))
            println(mDate)
            return result
         } catch (e: Exception) {
            ""
         }

      } catch (e: Exception) {
         return ""
      }
   }

   @JvmStatic
   fun calculatedWidth(width: Int): Int {
      // Integer division drops the remainder: 1080 gives 216, and 1084 also gives 216.
      return width / 5
   }

   @JvmStatic
   fun calculateWidth2(width: Int): Int {
      // Divides as a double, then truncates: 1080 gives 720, and 1000 gives 666.
      return (width.toDouble() / 1.5).toInt()
   }

   @JvmStatic
   fun calculatedWidthTopSchemeYear(width: Int): Int {
      // 1080 gives 180; a remainder is dropped as above.
      return width / 6
   }

   @JvmStatic
   fun formatApiGraphMarkerDate(mDate: String): String {
      return try {
         try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val outputFormat = SimpleDateFormat("dd MMM yyyy")
            outputFormat.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
            val result = outputFormat.format(formatter.parse(mDate))
            println(mDate)
            return result
         } catch (e: Exception) {
            ""
         }

      } catch (e: Exception) {
         return ""
      }
   }

   @JvmStatic
   fun formatApiStringDate(mDate: String): String {
      return try {
         try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val outputFormat = SimpleDateFormat("dd MMM yyyy")
            outputFormat.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
            val result = outputFormat.format(formatter.parse(mDate))
            println(mDate)
            return result
         } catch (e: Exception) {
            ""
         }

      } catch (e: Exception) {
         return ""
      }
   }

   @JvmStatic
   @Throws(ParseException::class)
   fun covertDateString(mDate: String): String {

      var formattedDate = mDate
      if (formattedDate.isNotEmpty()) {
         val input = SimpleDateFormat("yyyy-MMM-dd")
         val output = SimpleDateFormat("yyyy-MM-dd")
         formattedDate = output.format(input.parse(mDate))
      }
      return formattedDate
   }

   @JvmStatic
   @Throws(ParseException::class)
   fun covertDateStringMMM(mDate: String): String {
      var formattedDate = mDate
      if (formattedDate.isNotEmpty()) {
         val input = SimpleDateFormat("yyyy-MM-dd")
         val output = SimpleDateFormat("yyyy-MMM-dd")
         formattedDate = output.format(input.parse(mDate))
      }
      return formattedDate
   }

   /**
    * Today minus month months in local time. Calendar clamps the day, so going back one month from
    * the 31st gives the last day of a 30-day month. 0 gives today, and a negative value moves
    * forward.
    */
   fun getDataByDuration(month: Int): String {
      val dateFormat = SimpleDateFormat("yyyy-MM-dd")
      val calendar = Calendar.getInstance()
      calendar.add(Calendar.MONTH, -month)
      return dateFormat.format(calendar.time)
   }

   fun getCurrentDate(): String {
      val dateFormat = SimpleDateFormat("yyyy-MM-dd")
      val cal = Calendar.getInstance()
      return dateFormat.format(cal.time)
   }

   @JvmStatic
   fun getCurrentDateTime(): String {
      val currentTime = Date()

      // hh is the 12-hour clock with the AM/PM marker from a, so 14:05:00 prints as 02:05:00 PM.
      // The marker text follows the default locale.
      val formatter = SimpleDateFormat("yyyy-MM-dd hh:mm:ss a")


      return formatter.format(currentTime)
   }

   @JvmStatic
   fun growAndShrinkAnim(mView: View, mAnimType: Int) {
      val grow = ScaleAnimation(0f, 1f, 1f, 1.15f)
      val shrink = ScaleAnimation(1f, 0f, 1.15f, 1f)

      grow.duration = 1200
      shrink.duration = 1200

      mView.animation = grow
      grow.start()
      if (mAnimType == 1) {
         grow.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
               mView.animation = shrink
               shrink.start()
            }

            override fun onAnimationStart(animation: Animation) {

            }
         })
      } else {
         shrink.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
               mView.animation = grow
               grow.start()
            }

            override fun onAnimationStart(animation: Animation) {

            }
         })
      }
   }

   @JvmStatic
   fun getFundImageUrl(mFundName: String): String {
      if (TextUtils.isEmpty(mFundName) || mFundName.equals("null", true)) {
         return ""
      } else {
         val imgIconUrl = "https://static.fundlogos.example/cloud_images/logo/Funds/" + mFundName + ".png"

         var newImgIconUrl = imgIconUrl
         newImgIconUrl = if (newImgIconUrl.contains("&")) newImgIconUrl.replace("&", "") else newImgIconUrl

         return newImgIconUrl.replace("\\s".toRegex(), "")
      }
   }


   @Throws(ParseException::class)
   fun formatdateToIosFormat(date: String): String {
      return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         (try {

            val c = Calendar.getInstance()
            val timeFormat = SimpleDateFormat("HH:mm:ss")
            val time = timeFormat.format(c.time)
            var input = "$date $time"

            val dtf = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

            val dtf2 = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            val date:LocalDateTime =  java.time.LocalDateTime.parse(input,dtf)
            dtf2.format(date)

         } catch (e:Exception){
            println(e.localizedMessage)
            ""

         }) as String

      } else {
         val input = SimpleDateFormat("yyyy-MM-dd")
         val output = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
         output.format(input.parse(date))
      }
   }

   @JvmStatic
   fun validateString(string: String): String {
      return string
   }


   /**
    * Builds, but doesn't show, a centred horizontal row with the message in black at 20sp, then an
    * indeterminate spinner. An empty message leaves only the spinner on a transparent window.
    * setCancelable(true) lets back close it. The result is never null.
    */
   fun setProgressDialog(context: Context, message: String): androidx.appcompat.app.AlertDialog? {
      // Raw pixels: setPadding takes px, not dp.
      val llPadding = 30
      val llParam = LinearLayout(context)
      llParam.orientation = LinearLayout.HORIZONTAL
      llParam.setPadding(llPadding, llPadding, llPadding, llPadding)
      llParam.gravity = Gravity.CENTER
      var llParamParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      llParamParams.gravity = Gravity.CENTER
      llParam.layoutParams = llParamParams
      val progressBar = ProgressBar(context)
      progressBar.isIndeterminate = true
      progressBar.setPadding(0, 0, llPadding, 0)
      progressBar.layoutParams = llParamParams
      // A new params object for the text, since the first is already used by both the row and the
      // spinner.
      llParamParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      llParamParams.gravity = Gravity.CENTER
      if (message.isNotEmpty()) {
         val tvText = TextView(context)
         tvText.text = message
         tvText.setTextColor(Color.parseColor("#000000"))
         tvText.textSize = 20.toFloat()
         tvText.layoutParams = llParamParams
         llParam.addView(tvText)
      }
      llParam.addView(progressBar)
      val builder = androidx.appcompat.app.AlertDialog.Builder(context)
      builder.setCancelable(true)
      builder.setView(llParam)
      val dialog: androidx.appcompat.app.AlertDialog = builder.create()
      val window: Window? = dialog.window
      if (window != null) {
         // Starts from the window's current attributes and changes only width and height to wrap
         // content, so the dialog sizes to the row.
         val layoutParams = WindowManager.LayoutParams()
         layoutParams.copyFrom(dialog.window?.attributes)
         layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
         layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
         dialog.window?.attributes = layoutParams
         if (message == "") window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      }
      return dialog
   }

   //region | Bundle keys of the resume-KYC screen (also the reply keys strUserId, strEmail, strMobile)
   const val strPurpose = "purpose"
   /**
    * Pairs such as strMobileNo and strMobile, or strEmailId and strEmail, are different keys, so
    * the writer and the reader of a bundle must use the same constant.
    */
   const val strResumeKyc = "resumeKyc"
   const val strUserId = "userId"
   const val strPan = "pan"
   const val strMobileNo = "mobileNo"
   const val strMobile = "mobile"
   const val strEmailId = "emailId"
   const val strEmail = "email"
   const val strFrom = "from"
   const val strBirthDate = "birthDate"
   const val strDisplayPan = "displayPan"
   const val strDob = "dob"
   const val strDisplayName = "displayName"
   const val strDisplayDob = "displayDob"
   //endregion

   /**
    * Headers of every request made after log-in: the app's user agent, the session cookies and the
    * broker site as Referer (hosting path without "api/").
    */
   @JvmStatic
   fun returnHeaderAfterLogin(session: AppSession?): MutableMap<String, String> {
      val headers: MutableMap<String, String> = HashMap()
      headers["User-Agent"] = "MintApp"
      // Templates turn a null session or field into the text "null", giving cookie
      // connect.sid=null; c_ux=null.
      headers["cookie"] = "connect.sid=${session?.serverToken}; c_ux=${session?.serverTokenID}"
      // replace removes every "api/" in the whole string, so a hosting path /api/ ends as /.
      headers["Referer"] = "https://${session?.userBrokerDomain}${session?.hostingPath}".replace("api/", "")
      return headers
   }

   @JvmStatic
   fun hideKeyboard(activity: Activity, view: View) {
      // Hides only against this view's window token and, unlike hideKeyboard(act), leaves focus
      // where it is.
      val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
   }

   /** Like onSnackFailure, for a message that needs no retry: red, long, up to 5 lines. */
   @JvmStatic
   fun onSnackFailure2(view: View, mResMsg: String, mContext: Context) {
      snackbar = Snackbar.make(view, mResMsg, Snackbar.LENGTH_LONG)
      val snackbarView = snackbar.view
      snackbarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorRed))
      val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
      textView.setTextColor(Color.WHITE)
      textView.textSize = 12f
      textView.maxLines = 5
      snackbar.show()
   }

   /** The device's Android id, sent as the DeviceId header. */
   @SuppressLint("HardwareIds")
   @JvmStatic
   fun getDeviceId(context: Context): String {
      // Settings.Secure.getString can return null, which becomes "". On Android 8 and later the
      // value differs per signing key and user.
      return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
   }

   /**
    * A stored date of birth (ISO, dd-MM-yyyy, dd-MMM-yyyy or yyyy-MM-dd) as yyyy-MM-dd; an unreadable
    * value is returned unchanged.
    */
   @JvmStatic
   fun getDateInStandardFormat(date: String?): String {
      // Null or empty gives "", not the input.
      if (date.isNullOrEmpty()) return ""
      // Each pattern is tried strictly in this order, and the first that parses wins; dd/MM/yyyy
      // is accepted as well.
      val patterns = arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", "dd-MM-yyyy", "dd-MMM-yyyy", "dd/MM/yyyy")
      for (pattern in patterns) {
         try {
            val input = SimpleDateFormat(pattern, Locale.ENGLISH)
            input.isLenient = false
            // Only the ISO form is read as UTC and written in Asia/Calcutta time, so its day can
            // move forward by one. The plain forms stay in the default zone and keep their day.
            if (pattern.endsWith("'Z'")) input.timeZone = TimeZone.getTimeZone("UTC")
            val parsed = input.parse(date) ?: continue
            val output = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            if (pattern.endsWith("'Z'")) output.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
            return output.format(parsed)
         } catch (e: ParseException) {
         }
      }
      // When no pattern parses, the original text comes back unchanged.
      return date
   }

}
