/*
 * Turns a list of chat messages into a DOCX, PDF or plain-text file and saves it under
 * Downloads/CHATJOY through MediaStore, reporting start, progress, success and errors to an
 * optional ExportProgressListener. The DOCX and text exports share generateContent, which builds
 * one string using a line break chosen by the caller. The PDF export instead lays out each message
 * with StaticLayout through drawTextBlock, which reads and advances the object-level cursorY and
 * textPaint that exportPdf sets up first. All three loops check the shared paused and cancelled
 * flags between messages, so another coroutine or thread can suspend or abort an export. Each
 * export then saves in one of two ways: on API 29 and later it inserts a MediaStore row with
 * RELATIVE_PATH and writes through the resolver stream; below that it sets the DATA column and
 * writes the file directly.
 */
package com.sysalor.aichat.utils

import android.content.ContentValues
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.ContextCompat
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import com.sysalor.common.extensions.resToString
import kotlinx.coroutines.delay
import listener.ExportProgressListener
import org.apache.poi.xwpf.usermodel.XWPFDocument
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date

/**
 * Holds export state as singleton fields, so every export shares one pause flag, one cancel flag
 * and, for PDF, one text paint and vertical cursor.
 */
object DocumentUtil {
    /* 是否暂停 */
    @JvmField var paused = false
    /**
     * Checked once per message and again after content is built; once true, each remaining message
     * is skipped and the export returns before saving. No function in this object sets it back to
     * false.
     */
    var cancelled = false

    /**
     * Writes all messages into a single paragraph of a new DOCX document; progress jumps to 100
     * once the content is built, before the file is written.
     */
    suspend fun exportDocx(resultList: List<MessageBean>, l: ExportProgressListener?) {
        val outPutFileName =
            DateUtils.formatTime(System.currentTimeMillis(), DateUtils.fileNameFormat) + ".docx"
        l?.onStart()
        // Built with "\r" as the line break so the writer below can split it back into lines.
        val content = generateContent(resultList, l, "\r")
        // A cancel during content building stops here, before any MediaStore row is created.
        if (cancelled) return
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, outPutFileName)
        contentValues.put(MediaStore.MediaColumns.TITLE, outPutFileName)
        // MediaStore stores DATE_MODIFIED in seconds, hence the division of the millisecond clock
        // by 1000.
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        val tableUri = MediaStore.Files.getContentUri("external")
        val mRelativePath =
            Environment.DIRECTORY_DOWNLOADS + File.separatorChar + "CHATJOY"
        // Only passed to onSuccess as a readable location; the writing itself uses the uri on API
        // 29+ and filePath below it.
        val absolutePath = Environment.getExternalStorageDirectory().path + File.separatorChar +
                mRelativePath + File.separatorChar + outPutFileName
        l?.onProgress(100)
        val contentResolver = App.instance.contentResolver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the resolver places the file by RELATIVE_PATH, so the code needs no
            // direct file access.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, mRelativePath)
            try {
                val uri = contentResolver.insert(tableUri, contentValues)
                // insert returns null when the provider refuses the row; the listener then gets an
                // error message and nothing is written.
                if (uri == null) {
                    l?.onError("文件插入失败")
                    return
                }
                val fos: OutputStream? = contentResolver.openOutputStream(uri)
                val doc = XWPFDocument()
                try {
                    val p1 = doc.createParagraph()
                    val r1 = p1.createRun()
                    // All lines go into one run: setText adds each line after the previous text,
                    // and every line after the first is preceded by a break, so N lines become N
                    // text pieces joined by N-1 breaks.
                    content.split("\r").forEachIndexed { i, line ->
                        if (i > 0) r1.addBreak()
                        r1.setText(line)
                    }
                    // Set after the text, this size applies to the run as a whole, which here
                    // holds every line.
                    r1.fontSize = 16
                    doc.write(fos)
                } finally {
                    // Closing in finally releases the stream and the POI document even when write
                    // throws; the IOException is then reported by the outer catch.
                    fos?.close()
                    doc.close()
                }
                l?.onSuccess(uri, absolutePath)
            } catch (e: IOException) {
                e.printStackTrace()
                l?.onError(e.message ?: "")
            }
        } else {
            val filePath = Environment.getExternalStorageDirectory().absolutePath + File.separator +
                    mRelativePath + File.separator + outPutFileName
            // Below API 29 the row is described by its absolute DATA path, and the code writes
            // that file itself.
            contentValues.put(MediaStore.MediaColumns.DATA, filePath)
            try {
                val uri = contentResolver.insert(tableUri, contentValues)
                if (uri == null) {
                    l?.onError("文件插入失败")
                    return
                }
                val f = File(filePath)
                // Creates Downloads/CHATJOY on first use; without it FileOutputStream would throw
                // FileNotFoundException, an IOException that the catch below reports.
                if (f.parentFile != null && !f.parentFile.exists()) {
                    f.parentFile.mkdirs()
                }
                val fos = FileOutputStream(f)
                val doc = XWPFDocument()
                try {
                    val p1 = doc.createParagraph()
                    val r1 = p1.createRun()
                    content.split("\r").forEachIndexed { i, line ->
                        if (i > 0) r1.addBreak()
                        r1.setText(line)
                    }
                    r1.fontSize = 24
                    doc.write(fos)
                } finally {
                    fos.close()
                    doc.close()
                }
                l?.onSuccess(uri, absolutePath)
            } catch (e: IOException) {
                e.printStackTrace()
                l?.onError(e.message ?: "")
            }

        }
    }

    /**
     * Shared with drawTextBlock; exportPdf sets its typeface, size 15, colour and alignment before
     * anything is drawn.
     */
    private val textPaint: TextPaint = TextPaint()
    private val marginX: Float = 50f
    private val marginY: Float = 50f
    /**
     * Page size in PDF points; with the 50-point margins the drawable area spans x 50 to 545 and y
     * 50 to 792.
     */
    private val pageWidth = 595
    private val pageHeight = 842
    /**
     * 595 - 2 * 50 = 495 points, the wrap width every StaticLayout here is built with.
     */
    private val contentWidth = pageWidth - 2 * marginX.toInt()
    /**
     * Vertical pen position on the current page: drawTextBlock and updateDateHeader move it down,
     * and it is reset to marginY on each new page.
     */
    private var cursorY: Float = marginY

    /**
     * 长文本绘制
     * @param canvas 当前页 canvas
     * @param text 内容文本
     * @param startCursorX X起始位置
     * @return 剩余文本（空表示完整渲染）
     */
    private fun drawTextBlock(canvas: Canvas, text: String, startCursorX: Float): String {
        // Lays out the whole text at contentWidth first to learn its height and where its lines
        // wrap.
        val builder = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, contentWidth)
        var layout: StaticLayout = builder.build()

        var remaining = ""
        val allHeight = layout.height
        // The block is cut only when it would cross the bottom margin at 842 - 50 = 792; otherwise
        // the full layout is drawn and an empty string is returned.
        if (cursorY + allHeight > pageHeight - marginY) {
            // Estimates how many lines fit by scaling the line count by the fraction of height
            // left, assuming equal line heights: at cursorY 700 with a 200-point, 10-line layout,
            // (792 - 700) / 200 * 10 = 4.6, which truncates to 4.
            val availableLineCount =
                ((pageHeight - marginY - cursorY) / layout.height * layout.lineCount).toInt()
            // If no line fits, nothing is drawn, cursorY stays unchanged and the whole text is
            // returned so the caller can start a new page.
            if (availableLineCount == 0) {
                return text
            }
            // 精确计算可容纳的行数
            val lastLineEnd = layout.getLineEnd(availableLineCount - 1)
            // getLineEnd gives the character offset just after the last fitting line, so the text
            // splits exactly at a wrap point and the rest continues on the next page.
            val usableText = text.substring(0, lastLineEnd)
            remaining = text.substring(lastLineEnd)
            // Rebuilt from the fitting prefix so that both the drawing and the cursor advance
            // cover only those lines.
            layout =
                StaticLayout.Builder.obtain(usableText, 0, usableText.length, textPaint, contentWidth).build()

        }
        // 绘制可用内容
        canvas.save()
        // save, translate and restore move the origin to the pen position for this draw only,
        // leaving the canvas untransformed for later blocks.
        canvas.translate(startCursorX, cursorY)
        layout.draw(canvas)
        canvas.restore()

        // 更新状态
        cursorY += layout.height
        // An empty result means the block is complete; any other result must be drawn on a fresh
        // page by the caller.
        return remaining
    }

    /**
     * Adds dateHeaderHeight of vertical space when a message's day key differs from the previous
     * one, then returns the new key. The first message only records its key, and repeat calls for
     * the same message add nothing because the key already matches.
     */
    private fun updateDateHeader(timeStamp: Long, dateHeader: String, lineHeight: Int): String {
        var dateHeaderInner = dateHeader
        val date = Date(timeStamp)
        val format = DateUtils.dateKey(date)
        if (dateHeaderInner.isEmpty()) {
            dateHeaderInner = format
        }
        if (dateHeaderInner != format) {
            cursorY += lineHeight
        }
        dateHeaderInner = format
        return dateHeaderInner
    }


    /**
     * Draws each message as a header line (name and time) followed by a body, opening a new page
     * whenever drawTextBlock returns leftover text, then saves the finished PdfDocument. Progress
     * goes to 5, then advances per message, then reaches 100 before saving.
     */
    suspend fun exportPdf(
        resultList: List<MessageBean>,
        listener: ExportProgressListener?
    ) {
        listener?.onStart()
        val outputFileNamed =
            DateUtils.formatTime(System.currentTimeMillis(), DateUtils.fileNameFormat) + ".pdf"
        val pdfDocument = PdfDocument()

        // drawTextBlock measures and draws with these paint settings, so they must be set before
        // the first page is laid out.
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        textPaint.textSize = 15f
        textPaint.color = ContextCompat.getColor(App.instance, R.color.black)
        textPaint.textAlign = Paint.Align.LEFT

        // 计算日期头高度
        val dateHeaderBounds = Rect()
        val dateHeaderText = App.instance.getText(R.string.a019).toString()
        textPaint.getTextBounds(dateHeaderText, 0, dateHeaderText.length, dateHeaderBounds)
        // A resource string is measured here only to get a height in pixels, which is used as the
        // extra gap inserted when the day changes.
        val dateHeaderHeight = dateHeaderBounds.height()


        /** 导出*/
        val experts = ExpertsRepository.getInstance().getCacheExperts()
        listener?.onProgress(5)
        // Indexes the cached experts by id so that finding each message's author is a map lookup.
        val expertsMap = mutableMapOf<Int, ExpertBean>()
        experts.forEach {
            expertsMap[it.id] = it
        }
        val cursorX = marginX // X方向起始位置
        // Reset so the cursor position from a previous PDF export does not carry over into this
        // document.
        cursorY = marginY    // Y方向起始位置

        var pageNumber = 1
        var pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
        var currentPage = pdfDocument.startPage(pageInfo)
        var currentCanvas = currentPage.canvas
        // 记录上一条消息日期
        var lastDate = ""

        resultList.forEachIndexed { index, it ->
            while (paused) {
                // delay suspends the coroutine without blocking its thread and checks the flag
                // again every 200 ms.
                delay(200)
            }
            if (cancelled) {
                // Acts like continue: this message is skipped, and so is every later one while the
                // flag stays set, so the loop runs to its end without drawing.
                return@forEachIndexed
            }

            // ================= 绘制消息头（姓名+时间） =================
            val author = R.string.g112.resToString()
            // When fromType is 1, the cached expert's name is shown if expertId is 100 or lower
            // and that expert is found; otherwise the g112 string is used. Any other fromType
            // shows the p698 string.
            val username = if (it.fromType == 1) {
                if (it.expertId > 100) {
                    R.string.g112.resToString()
                } else {
                    val expertBean = expertsMap[it.expertId]
                    expertBean?.name ?: (R.string.g112.resToString())
                }
            } else {
                R.string.p698.resToString()
            }

            val date = Date(it.timeStamp)
            val format = DateUtils.dateTimeFormat
            val timeString = format.format(date)
            // 作者信息
            val header =
                "${username} ${timeString}"
            // Called before drawing so that a day change opens a gap above the header.
            lastDate = updateDateHeader(it.timeStamp, lastDate, dateHeaderHeight)

            // ================= 绘制抬头 =================
            val headerRemaining = drawTextBlock(currentCanvas, header, cursorX)
            // The header did not fit, so the current page is closed and the leftover is drawn at
            // the top of a new page; the leftover is the whole header when no line fitted.
            if (headerRemaining.isNotEmpty()) {
                // 头信息跨页，重新开始新页
                pdfDocument.finishPage(currentPage)
                pageNumber++
                cursorY = marginY
                pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
                currentPage = pdfDocument.startPage(pageInfo)
                currentCanvas = currentPage.canvas
                // On a fresh page the key already equals this message's day, so this call adds no
                // space.
                lastDate = updateDateHeader(it.timeStamp, lastDate, dateHeaderHeight)
                drawTextBlock(currentCanvas, headerRemaining, cursorX)
            }

            // ================= 绘制消息体 =================
            val eImg = extractImageLink(it.msgContent)
            // Only the second element of the pair from extractImageLink is rendered, after passing
            // through splitContent.
            var content = splitContent(eImg.second)
            if (it.msgType == 301) {
                content += App.instance.resources.getString(R.string.p699)
            }
            var remaining = content
            // Keeps drawing what is left of the body, one page per pass, until drawTextBlock
            // returns an empty string.
            do {
                lastDate = updateDateHeader(it.timeStamp, lastDate, dateHeaderHeight)
                // 绘制当前页可容纳内容

                remaining = drawTextBlock(currentCanvas, remaining, cursorX)
                if (remaining.isEmpty()) break
                // 创建新页继续渲染
                pdfDocument.finishPage(currentPage)
                pageNumber++
                cursorY = marginY
                pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
                currentPage = pdfDocument.startPage(pageInfo)
                currentCanvas = currentPage.canvas
            } while (true)

            // Integer arithmetic: with 10 messages, index 0 gives 5 and index 9 gives 5 + 855 / 10
            // = 90. An empty list never reaches this line, so there is no division by zero.
            listener?.onProgress(5 + 95 * index / resultList.size)
        }
        // Closes the last open page, which always exists because a first page is started before
        // the loop.
        pdfDocument.finishPage(currentPage)

        // A cancelled export discards the document before any MediaStore row is created.
        if (cancelled) {
            pdfDocument.close()
            return
        }
        val mRelativePath =
            Environment.DIRECTORY_DOWNLOADS + File.separatorChar + "CHATJOY"
        val absolutePath = Environment.getExternalStorageDirectory().path + File.separatorChar +
                mRelativePath + File.separatorChar + outputFileNamed

        // 存储操作
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, outputFileNamed)
            put(MediaStore.MediaColumns.TITLE, outputFileNamed)
            put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
            put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        }
        val tableUri = MediaStore.Files.getContentUri("external")
        listener?.onProgress(100)
        val contentResolver = App.instance.contentResolver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, mRelativePath)
            try {
                val uri = contentResolver?.insert(tableUri, contentValues)
                if (uri == null) {
                    listener?.onError("文件插入失败")
                    return
                }
                val outputStream: OutputStream? = contentResolver.openOutputStream(uri)
                // writeTo streams every finished page into the resolver's output stream.
                pdfDocument.writeTo(outputStream)
                outputStream?.close()
                pdfDocument.close()
                listener?.onSuccess(uri, absolutePath)
            } catch (e: IOException) {
                e.printStackTrace()
                listener?.onError(e.message ?: "")
            } finally {
                // Releases the document on the error paths as well.
                pdfDocument.close()
            }
        } else {
            val filePath = Environment.getExternalStorageDirectory().absolutePath + File.separator +
                    mRelativePath + File.separator + outputFileNamed
            contentValues.put(MediaStore.MediaColumns.DATA, filePath)
            try {
                val uri = contentResolver?.insert(tableUri, contentValues)
                if (uri == null) {
                    listener?.onError("文件插入失败")
                    return
                }
                val file = File(filePath)
                // Creates the target folder on first use so that FileOutputStream can open the
                // file.
                if (file.parentFile != null && !file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                val outputStream = FileOutputStream(file)
                pdfDocument.writeTo(outputStream)
                outputStream.close()
                pdfDocument.close()
                listener?.onSuccess(uri, absolutePath)
            } catch (e: IOException) {
                e.printStackTrace()
                listener?.onError(e.message ?: "")
            } finally {
                pdfDocument.close()
            }

        }
    }


    /**
     * Saves the generateContent text, built with "\n" line breaks, as a .txt file, using the same
     * two storage branches as the other exports.
     */
    suspend fun exportTxt(resultList: List<MessageBean>, listener: ExportProgressListener?) {
        listener?.onStart()
        val outPutFileName =
            DateUtils.formatTime(System.currentTimeMillis(), DateUtils.fileNameFormat) + ".txt"
        val content = generateContent(resultList, listener, "\n")
        if (cancelled) return
        val mRelativePath =
            Environment.DIRECTORY_DOWNLOADS + File.separatorChar + "CHATJOY"
        val absolutePath = Environment.getExternalStorageDirectory().path + File.separatorChar +
                mRelativePath + File.separatorChar + outPutFileName

        // 存储操作
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, outPutFileName)
            put(MediaStore.MediaColumns.TITLE, outPutFileName)
            put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        }
        val tableUri = MediaStore.Files.getContentUri("external")
        listener?.onProgress(100)
        val contentResolver = App.instance.contentResolver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, mRelativePath)
            try {
                val uri = contentResolver?.insert(tableUri, contentValues)
                if (uri == null) {
                    listener?.onError("文件插入失败")
                    return
                }
                val outputStream: OutputStream? = contentResolver.openOutputStream(uri)
                val bufferedStream = BufferedOutputStream(outputStream)
                // With no argument, toByteArray encodes as UTF-8, so non-Latin names and messages
                // are written as-is.
                bufferedStream.write(content.toByteArray())
                // Closing the buffered stream flushes its bytes into the resolver stream.
                bufferedStream.close()
                outputStream?.close()
                listener?.onSuccess(uri, absolutePath)
            } catch (e: IOException) {
                e.printStackTrace()
                listener?.onError(e.message ?: "")
            }
        } else {
            val filePath = Environment.getExternalStorageDirectory().absolutePath + File.separator +
                    mRelativePath + File.separator + outPutFileName
            contentValues.put(MediaStore.MediaColumns.DATA, filePath)
            try {
                val uri = contentResolver?.insert(tableUri, contentValues)
                if (uri == null) {
                    listener?.onError("文件插入失败")
                    return
                }
                val file = File(filePath)
                if (file.parentFile != null && !file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                val outputStream = FileOutputStream(file)
                val bufferedStream = BufferedOutputStream(outputStream)
                bufferedStream.write(content.toByteArray())
                bufferedStream.close()
                outputStream.close()
                listener?.onSuccess(uri, absolutePath)
            } catch (e: IOException) {
                e.printStackTrace()
                listener?.onError(e.message ?: "")
            }

        }
    }

    /**
     * 更新日期头并添加分隔线
     */
    private fun appendDateHeader(
        date: Date,
        dateHeader: String,
        sb: StringBuilder,
        lineBreak: String
    ): String {
        var dateHeaderInner = dateHeader
        val format = DateUtils.dateKey(date)
        if (dateHeaderInner.isEmpty()) {
            dateHeaderInner = format
        }
        // A changed day appends a lone lineBreak, which shows as a blank line between days; the
        // first message only records its key.
        if (dateHeaderInner != format) {
            sb.append(lineBreak)
        }
        dateHeaderInner = format
        return dateHeaderInner
    }

    /**
     * 生成导出内容
     */
    private suspend fun generateContent(
        resultList: List<MessageBean>,
        listener: ExportProgressListener?,
        lineBreak: String
    ): String {
        // Returns one string for all messages, each made of a name-and-time line, the body and a
        // lineBreak; progress reaches 5 once the expert map is built, then 5 + 95 * index / size
        // after each message.
        val experts = ExpertsRepository.getInstance().getCacheExperts()
        val expertsMap = mutableMapOf<Int, ExpertBean>()
        experts.forEach {
            expertsMap[it.id] = it
        }
        listener?.onProgress(5)
        val sb = StringBuilder()
        var dateHeader = ""
        resultList.forEachIndexed { index, it ->
            while (paused) {
                delay(200)
            }
            if (cancelled) {
                return@forEachIndexed
            }
            val author = R.string.g112.resToString()
            val username = if (it.fromType == 1) {
                if (it.expertId > 100) {
                    R.string.g112.resToString()
                } else {
                    val expertBean = expertsMap[it.expertId]
                    expertBean?.name ?: (R.string.g112.resToString())
                }
            } else {
                R.string.p698.resToString()
            }
            val date = Date(it.timeStamp)
            val format = DateUtils.dateTimeFormat
            val timeString = format.format(date)

            // 处理日期变化
            dateHeader = appendDateHeader(date, dateHeader, sb, lineBreak)

            // 构建消息内容
            sb.append("${username} ${timeString}")
                .append(lineBreak)

            // 再次检查日期变化
            dateHeader = appendDateHeader(date, dateHeader, sb, lineBreak)
            // 消息主体
            val eImg = extractImageLink(it.msgContent)
            // Both appendDateHeader calls above use the same date, so only the first can add a
            // blank line. The body comes from the second element of extractImageLink's pair,
            // passed through splitContent.
            sb.append(splitContent(eImg.second))
            // Messages of type 301 get the p699 string appended directly after the body, with no
            // separator.
            if (it.msgType == 301) {
                sb.append(App.instance.resources.getString(R.string.p699))
            }
            sb.append(lineBreak)
            listener?.onProgress(5 + 95 * index / resultList.size)
        }
        return sb.toString()
    }


}
