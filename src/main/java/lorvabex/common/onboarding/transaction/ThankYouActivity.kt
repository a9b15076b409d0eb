/*
 * Reads a PaymentResult from the launching intent and fills four labels. The same result is then
 * passed on as Gson JSON to OrderStatusActivity under "resultObject".
 */
package lorvabex.common.onboarding.transaction

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.iw.wealthtracker.R
import lorvabex.common.orderstatus.OrderStatusActivity
import java.io.Serializable

/**
 * Shown after an NSE order placed without a payment page: the order's scheme, amount, number and
 * status from the "result" extra (PaymentResult); "Order status" opens the order status screen.
 */
class ThankYouActivity : AppCompatActivity() {

    /**
     * The "result" object of the place-order reply (read with Gson); orderNo, date, txnType and email are
     * read by the order status screen.
     */
    class PaymentResult : Serializable {
        var orderId: String? = null
        var orderNo: String? = null
        var date: String? = null
        var txnType: String? = null
        var email: String? = null
        var schemeName: String? = null
        var amount: String? = null
        var status: String? = null
        var message: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thank_you)
        // A missing extra, or one of another type, yields an empty result, so every label is
        // blank.
        val result = intent.getSerializableExtra("result") as? PaymentResult ?: PaymentResult()
        findViewById<TextView>(R.id.tv_thank_you_scheme).text = result.schemeName ?: ""
        findViewById<TextView>(R.id.tv_thank_you_amount).text = result.amount ?: ""
        // Shows orderId; orderNo travels only inside the JSON handed on.
        findViewById<TextView>(R.id.tv_thank_you_order).text = result.orderId ?: ""
        // message wins over status, and blank is shown when both are null.
        findViewById<TextView>(R.id.tv_thank_you_status).text = result.message ?: result.status ?: ""
        findViewById<Button>(R.id.btn_thank_you_order_status).setOnClickListener {
            val intent = Intent(this, OrderStatusActivity::class.java)
            intent.putExtra("resultObject", Gson().toJson(result))
            startActivity(intent)
            // Finishing here means back from the order status screen does not return to this
            // screen.
            finish()
        }
    }
}
