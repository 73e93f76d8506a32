package com.fentalix.app.ui.settings

// Formats a byte count with the largest unit whose value is not zero
object FileSizeFormatter : (Long) -> String {
    override fun invoke(file: Long): String {
        // Whole units only, with no rounding: 1.5 GB shows "1GB", 1_572_864 bytes shows "1MB", and
        // under 1024 bytes shows "0KB".
        val GB = (file / (1024 * 1024 * 1024)).toInt()
        val M = (file % (1024 * 1024 * 1024) / (1024 * 1024)).toInt()
        val KB = (file % (1024 * 1024) / 1024).toInt()
        return when {
            GB != 0 -> "${GB}GB"
            M != 0 -> "${M}MB"
            KB != 0 -> "${KB}KB"
            else -> "0KB"
        }
    }
}
