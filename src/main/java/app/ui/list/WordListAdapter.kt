/*
 * Backs a vertical word list where each row shows a word's name, translation and id, and a detail
 * button opens WordDetailActivity. updateWords fills or appends the words and keeps their ids in a
 * parallel list, so the detail screen gets the tapped position plus every id in display order.
 * Once there are more than 5 words, one extra footer row follows them; its text and progress bar
 * show loading or end-of-data states from the hasMore flag. The end-of-data state clears itself
 * 500 ms later on the main thread.
 */
package app.ui.list

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Word
import com.jalbera.easyword.R
import com.jalbera.easyword.activity.WordDetailActivity

/**
 * 单词列表RecyclerView适配器
 */
class WordListAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Row data in display order; a word's index here is its adapter position.
     */
    private val words: MutableList<Word> = ArrayList()

    /**
     * Kept in step with words by updateWords, so wordIds[i] is the id of words[i].
     */
    private val wordIds: MutableList<String> = ArrayList()
    /**
     * The footer has a row of its own after the words. The scroll listener's footer rule waits for
     * the row above it, which a fling to the end passes, so this stays false: the listener pages
     * when the last row, the footer, shows, and the page offset leaves that row out.
     */
    @JvmField
    val hasFooter = false
    /**
     * Set from the last page passed to updateWords: an empty page means nothing more to load.
     */
    private var hasMore = true
    private var canLoadMore = false
    /**
     * Bound to the main looper, so the delayed footer reset runs on the UI thread where views may
     * be touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val context = context

    /**
     * Looks up the row's views once per inflated row, so rebinding only sets text and listeners.
     */
    inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val detailButton: View = itemView.findViewById(R.id.word_list_item_detail_btn)
        val headWordView:TextView = itemView.findViewById(R.id.word_list_item_headWord)
        val translateView: TextView = itemView.findViewById(R.id.word_list_item_translate)
        val idView: TextView = itemView.findViewById(R.id.word_list_item_id)

    }

    /**
     * The casts throw ClassCastException if those ids point at other view types in the footer
     * layout.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val footerText = itemView.findViewById<View>(R.id.tv_footer) as TextView
        val progressBar = itemView.findViewById<View>(R.id.pb_footer_progressBar) as ProgressBar
    }

    override fun getItemViewType(position: Int): Int {
        // The footer takes the row after the last word once there are more than 5 words. With 6
        // words, position 6 binds as the footer; getItemCount adds that row.
        return if(words.size > 5 && position>=words.size) 1 else 0
    }

    /**
     * With isRefresh false the page is appended after the existing rows; with true it replaces
     * them.
     */
    fun updateWords(words:List<Word>, isRefresh:Boolean){
        if(isRefresh){
            this.words.clear()
            this.wordIds.clear()
        }
        this.words.addAll(words)
        for(word in words){
            this.wordIds.add(word.id)
        }
        // An empty page still refreshes the list but turns hasMore off, which the footer shows as
        // the end of data.
        this.hasMore = words.isNotEmpty()
        // Rebinds every row, including the footer, so it picks up the new hasMore.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: 5 words give 5 rows and no footer; 40 words give 41 rows.
        return words.size + if(words.size > 5) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == 0){
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.word_item, parent, false)
            WordViewHolder(itemView)
        } else{
            // viewType 1 is the footer, the only other type getItemViewType returns.
            val itemView = LayoutInflater.from(context).inflate(R.layout.list_item_footer, parent, false)
            FooterViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is WordViewHolder){
            // Only word rows reach here, and they sit at positions below words.size, so the index
            // is in range.
            val word = words[position]
            holder.headWordView.text = word.name
            holder.translateView.text = word.translation
            holder.idView.text = word.id

            holder.detailButton.setOnClickListener {
                val intent = Intent(context, WordDetailActivity::class.java)
                // The position is the one captured when this row was bound.
                intent.putExtra("position", position)
                // toTypedArray builds a new array at click time, so later updates to wordIds do
                // not change what was sent.
                val wordIdsArray = wordIds.toTypedArray()   // get array
                intent.putExtra("wordIds", wordIdsArray)
                context?.startActivity(intent)
            }
        }else{
            // itemCount counts the footer, so the footer stays hidden up to 18 words (19 rows) and
            // first shows at 19 words.
            if(itemCount < 20){
                (holder as FooterViewHolder).footerText.visibility = View.GONE
                holder.progressBar.visibility = View.GONE
            } else{
                (holder as FooterViewHolder).footerText.visibility = View.VISIBLE
                holder.progressBar.visibility = View.VISIBLE
                if(hasMore){
                    canLoadMore = false
                    if(words.size > 0){
                        holder.footerText.text = "正在加载更多..."
                    }
                } else{
                    if(words.size > 0){
                        holder.footerText.text = "没有更多数据"
                        // After 500 ms the footer hides itself and both flags are reset, so a
                        // later bind shows the loading text again.
                        handler.postDelayed({
                            holder.footerText.visibility = View.GONE
                            holder.progressBar.visibility = View.GONE
                            canLoadMore = true
                            hasMore = true
                        }, 500)
                    }
                }
            }
        }
    }
}
