/*
 * Shows one point-wall entry: its name with the last number highlighted, its icon loaded by Glide
 * with a placeholder, and a tap on the icon passed to pointWallListener along with the entry.
 * pointWall must be assigned before bind is called.
 */
package com.fentalix.app.ui.rewards.epoxy

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.fentalix.app.R
import app.binding.MissionDailyBinding2
import app.model.PointWall
import java.util.regex.Matcher
import java.util.regex.Pattern

class MissionPointWallItem(
    context: Context
) : FrameLayout(context, null, 0) {

    /**
     * The first access inflates the layout without attaching it, then adds it as this frame's
     * child.
     */
    private val binding: MissionDailyBinding2 by lazy {
        MissionDailyBinding2.bind(LayoutInflater.from(context).inflate(R.layout.mission_daily2, this, false).also { addView(it) })
    }
    lateinit var pointWall: PointWall
    var pointWallListener: Function1<Any?, Any?>? = null

    fun bind() {
        // 高亮文本中的数字部分
        val fullText = pointWall.name
        var reSultString = ""
        if (fullText.isNotEmpty()) {
            // 全部匹配 es连续数字匹配 进行遍历匹配
            try {
                val pattern: Pattern = Pattern.compile("\\d+"); // 匹配的模式
                val matcher: Matcher = pattern.matcher(fullText);
                // Each find overwrites the result, so only the last run of digits is kept.
                while (matcher.find()) {
                    reSultString = matcher.group()
                }
                if (reSultString.isNotEmpty()) {
                    val start = fullText.lastIndexOf(reSultString)
                    var str: String = fullText
                    var end: Int = -1
                    // Finds the last '+' in the name. If it lies after the number, the highlight
                    // reaches through it.
                    for (i in str.indices.reversed()) {
                        if (str[i] == '+') {
                            end = i
                            break
                        }
                    }
                    if (start >= 0) {
                        val spannableString = SpannableString(fullText)
                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FFFFE91C"))
                        // For "Earn 500+ coins" start is 5 and '+' is at 8, so the span runs from
                        // 5 up to 9 and covers "500+". For "Get 20 coins" no '+' exists, end stays
                        // -1, and the span runs from 4 up to 6, covering just "20".
                        spannableString.setSpan(colorSpan, start, if (end < start) start + reSultString.length else end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        binding.missionDailyName.setText(spannableString)
                    } else {
                        binding.missionDailyName.setText(fullText)
                    }
                } else {
                    binding.missionDailyName.setText(fullText)
                }
            } catch (e: Exception) {
                binding.missionDailyName.setText(fullText)
            }
        } else {
            binding.missionDailyName.setText(fullText)
        }
        Glide.with(binding.pointStoreView).load(pointWall.icon)
            .placeholder(R.drawable.banner_placeholder)
            .error(R.drawable.banner_placeholder)
            .into(binding.pointStoreView)
        binding.pointStoreView.setOnClickListener {
            pointWallListener?.invoke(pointWall)
        }
    }
}
