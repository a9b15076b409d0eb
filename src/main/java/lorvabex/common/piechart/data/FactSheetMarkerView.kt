/*
 * Draws the value of a highlighted chart entry above the touched point.
 */
package lorvabex.common.piechart.data

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.iw.wealthtracker.R

/**
 * Marker of the fact-sheet NAV graph: shows the NAV of the highlighted point.
 */
class FactSheetMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {

    private val tvContent: TextView? = findViewById(R.id.tv_marker_content)

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Two decimals in the default locale, so 12.345 shows "12.35", or "12,35" in a comma
        // locale. The text is set before super so the marker is laid out with it.
        tvContent?.text = String.format("%.2f", e.y)
        super.refreshContent(e, highlight)
    }

    /**
     * Centres the marker horizontally and puts its bottom on the point, so a 120 by 40 marker is
     * drawn 60 to the left and 40 up.
     */
    override fun getOffset(): MPPointF = MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
}
