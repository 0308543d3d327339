/*
 * Formats ArrayList log arguments by wrapping their toString output in a fixed label.
 */
package app.log

import com.blankj.utilcode.util.LogUtils

class ArrayListFormatter : LogUtils.IFormatter<ArrayList<*>>() {
    override fun format(arrayList: ArrayList<*>): String {
        return "LogUtils Formatter ArrayList { $arrayList }"
    }
}
