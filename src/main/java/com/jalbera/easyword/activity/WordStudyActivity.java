/*
 * Runs a review quiz over the words whose study time falls between two dates from the intent.
 * showWord puts the word at currentIndex up with four translation options, one right and three
 * taken from other words in the list. Picking an option updates the word and the day's counters
 * and saves both; a right pick opens the detail screen and returning from it calls nextWord, while
 * a wrong pick shows the root rule and keeps the same word up. nextWord advances currentIndex and,
 * after the last word, shows a toast and closes the screen a second later.
 */
package com.jalbera.easyword.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.VoicePlayer;
import app.model.DayPlan;
import app.model.Word;
import app.model.WordLevel;
import app.db.StatsStore;
import app.db.WordPresenter;

import com.jalbera.easyword.R;

import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public final class WordStudyActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Index of the current word in wordList; only nextWord moves it, and once it equals the list
     * size both handlers ignore input.
     */
    public int currentIndex;
    /**
     * Today's counters from StatsStore; each answer adds to them and they are saved right after.
     */
    public DayPlan studyStats;

    public TextView ruleView;
    /**
     * Hidden again at the start of every showWord.
     */
    public TextView hiddenView;
    public TextView wordName;
    public TextView wordSymbol;
    public TextView starView;
    public RadioGroup optionGroup;
    /**
     * Replaced in onCreate by the four bound buttons; showWord and onCheckedChanged walk them in
     * order a to d.
     */
    public RadioButton[] optionButtons = new RadioButton[4];

    public WordPresenter wordPresenter;
    public StatsStore statsStore;

    public VoicePlayer voicePlayer;

    // 主线程 Handler
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    // 待背的单词列表
    public List<Word> wordList = new ArrayList<>();

    public String text = "";

    /**
     * As on the detail screen, the layout goes through the AppCompat delegate and the status bar
     * is then set white.
     */
    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        getWindow().setStatusBarColor(Color.WHITE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_study);

        // 初始化展示对象
        wordPresenter = new WordPresenter();
        wordPresenter.openDatabase(this);

        wordName = findViewById(R.id.word_name);
        wordSymbol = findViewById(R.id.word_symbol);
        ruleView = findViewById(R.id.word_rule);
        hiddenView = findViewById(R.id.hidden_view);
        starView = findViewById(R.id.word_star);
        optionGroup = findViewById(R.id.option_group);
        optionButtons = new RadioButton[]{findViewById(R.id.option_a), findViewById(R.id.option_b),
                findViewById(R.id.option_c), findViewById(R.id.option_d)};
        optionGroup.setOnCheckedChangeListener(this);
        // These four views share onClick, which tells them apart by id.
        for (int id : new int[]{R.id.play_voice, R.id.addUnknownBtn, R.id.addEasyBtn, R.id.word_star}) {
            findViewById(id).setOnClickListener(this);
        }

        statsStore = new StatsStore();
        statsStore.openDatabase(this);
        studyStats = statsStore.createDayPlan();
        voicePlayer = new VoicePlayer(this);

        // 复习所选日期范围内学过的单词，日期形如 yyyy-MM-dd
        Intent intent = getIntent();
        // Dates are compared as strings, which matches date order because answers and the easy
        // button write studyTime in the same yyyy-MM-dd form.
        wordList = wordPresenter.queryRootWords("study_time between ? and ?", new ArrayList<>(Arrays.asList(
                intent.getStringExtra("startDate"), intent.getStringExtra("endDate"))), Integer.MAX_VALUE, 0);
        // Shows the first word, since currentIndex starts at 0.
        showWord();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Records one answer: both outcomes stamp today's date as studyTime and count the answer
        // on the word and in studyStats. A wrong pick also adds an error to both, marks the button
        // with a cross, reveals the rule and lowers the word to DANGER at 5 errors; errorCount 4
        // plus this miss gives 5. A right pick marks a tick and sets firstStudyTime only if it was
        // blank.
        boolean right;
        RadioButton[] radioButtons = this.optionButtons;
        // Only the button whose id matches the checked id is handled; clearCheck below fires this
        // listener again with -1, which matches no button. After the last word none is handled.
        for (RadioButton it : radioButtons) {
            if (it != null && it.getId() == checkedId && currentIndex < wordList.size()) {
                String selected = it.getText().toString();
                Word word = wordList.get(currentIndex);
                String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                word.studyTime = now;

                // Set before the answer is checked, so a collected or easy word leaves those
                // levels once answered.
                word.setLevel(WordLevel.STUDIED);
                word.studyCount = word.studyCount + 1;
                studyStats.studyCount++;
                // Matching is by text, so a distractor whose translation equals the word's own
                // also counts as right.
                if (!Objects.equals(selected, word.translation)) {
                    Resources resources = getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.ic_baseline_close_red_24, getTheme());
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // first or the icon would have no size.
                    drawable.setBounds(1, 1, 80, 80);
                    it.setCompoundDrawables(drawable, null, null, null);
                    ++studyStats.errorCount;
                    ++word.errorCount;

                    TextView textView = this.ruleView;
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    if (word.errorCount >= 5) {
                        word.setLevel(WordLevel.DANGER);
                    }

                    WordPresenter wordPresenter = this.wordPresenter;
                    if (wordPresenter != null) {
                        wordPresenter.updateWord(word);
                    }
                    right = false;
                } else {
                    Resources resources = getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.ic_baseline_check_24, getTheme());
                    drawable.setBounds(1, 1, 80, 80);
                    it.setCompoundDrawables(drawable, null, null, null);

                    String firstStudyTime = word.firstStudyTime;
                    if ((firstStudyTime == null || StringsKt.isBlank(firstStudyTime))) {
                        String now2 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        word.firstStudyTime = now2;
                    }
                    word.setLevel(WordLevel.STUDIED);

                    WordPresenter wordPresenter = this.wordPresenter;
                    if (wordPresenter != null) {
                        wordPresenter.updateWord(word);
                    }
                    right = true;
                }

                // 保存统计数据，并重置选项
                if (statsStore != null) {
                    statsStore.updateDayPlan(studyStats);
                }
                if (optionGroup != null) {
                    optionGroup.setClickable(false);
                }
                if (this.optionGroup != null) {
                    this.optionGroup.clearCheck();
                }
                // Only a right pick leaves the word; a wrong one keeps it up, and a further pick
                // is counted again as a new answer.
                if (right) {
                    openDetail();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        Integer id = null;
        if (v != null) {
            id = v.getId();
        }
        // After the last word nothing is left to act on while the screen closes.
        if (currentIndex >= wordList.size()) {
            return;
        }
        // The speaker reaches the playback at the end, addUnknownBtn opens the detail screen
        // without changing the word, addEasyBtn marks it EASY and moves on, and the star toggles
        // the collected level.
        if ((id == null || id != R.id.play_voice)) {
            if (id == null || id != R.id.addUnknownBtn) {
                if (id == null || id != R.id.addEasyBtn) {
                    if (id == null || id != R.id.word_star) {
                        return;
                    } else {
                        Word word = wordList.get(currentIndex);
                        // Same toggle as on the detail screen, applied to the word at currentIndex
                        // and saved at once.
                        if (word.level == WordLevel.COLLECT) {
                            TextView textView = starView;
                            if (textView != null) {
                                textView.setBackground(getDrawable(R.drawable.ic_baseline_star_border_24));
                            }
                            // Unstarring sets DANGER when the word has 5 or more errors, else
                            // STUDIED.
                            word.setLevel(word.errorCount >= 5 ? WordLevel.DANGER : WordLevel.STUDIED);
                        } else {
                            TextView textView = starView;
                            if (textView != null) {
                                textView.setBackground(getDrawable(R.drawable.ic_baseline_star_24));
                            }
                            word.setLevel(WordLevel.COLLECT);
                        }
                        WordPresenter wordPresenter = this.wordPresenter;
                        if (wordPresenter != null) {
                            wordPresenter.updateWord(word);
                        }
                        return;
                    }
                }
                // The easy path stamps studyTime but changes no counters on the word or in
                // studyStats.
                Word word2 = wordList.get(currentIndex);
                word2.setLevel(WordLevel.EASY);
                String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                word2.studyTime = now;
                WordPresenter wordPresenter = this.wordPresenter;
                if (wordPresenter != null) {
                    wordPresenter.updateWord(word2);
                }
                nextWord();
                return;
            }
            openDetail();
            return;
        }

        Word word = wordList.get(currentIndex);
        if (voicePlayer != null) {
            VoicePlayer.play(voicePlayer, word.name, 0, 2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 展示当前单词及四个释义选项
     */
    public final void showWord() {
        // Fills the current word and four options, then speaks the word; the rule text is set but
        // kept invisible until a wrong pick.
        TextView textView = hiddenView;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        // At least four words are needed to find three distinct distractors; with fewer nothing is
        // filled, and the loop below could never end.
        if (!wordList.isEmpty() && wordList.size() >= 4) {
            Word word = wordList.get(currentIndex);
            if (wordName != null) {
                wordName.setText(word.name);
            }
            if (wordSymbol != null) {
                wordSymbol.setText(word.symbol);
            }
            if (ruleView != null) {
                ruleView.setText(word.rootRule);
            }
            if (ruleView != null) {
                ruleView.setVisibility(View.INVISIBLE);
            }

            // 随机序号：取三个不同于当前单词的干扰项
            List<Integer> set = new ArrayList<>();
            // Draws random indexes until three distinct ones other than currentIndex are found;
            // with four words and currentIndex 2 the set is 0, 1 and 3 in random order.
            while (set.size() < 3) {
                int temp = new Random().nextInt(wordList.size());
                if (!(temp == currentIndex || set.contains(temp))) {
                    set.add(temp);
                }
            }

            // j is the button slot and i the next unused distractor; rightIndex 1 puts set[0] on
            // option a, the right translation on b, then set[1] and set[2] on c and d.
            int rightIndex = new Random().nextInt(4);
            int i = 0;
            int j = 0;

            RadioButton[] radioButtons = this.optionButtons;
            for (RadioButton radioButton : radioButtons) {
                if (radioButton != null) {
                    // Clears the tick or cross left by the previous answer.
                    radioButton.setCompoundDrawables(null, null, null, null);
                }
                if (j == rightIndex) {
                    if (radioButton != null) {
                        radioButton.setText(word.translation);
                    }
                } else {
                    if (radioButton != null) {
                        radioButton.setText(wordList.get((set.get(i))).translation);
                    }
                    i++;
                }
                j += 1;
            }
            if (voicePlayer != null) {
                VoicePlayer.play(voicePlayer, word.name, 0, 2);
            }
        }
    }

    /**
     * 从单词详情返回后进入下一个单词
     *
     * @param requestCode 跳转单词详情时使用的 requestCode 为 1
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, so leaving the detail screen with back also moves on.
        if (requestCode == 1) {
            nextWord();
        }
    }

    /**
     * 跳转单词详情
     */
    public final void openDetail() {

        // 跳转到单词详情界面，传递的数据
        Word word = wordList.get(currentIndex);
        // Only this word's id and index are passed, with no id list, so the detail screen shows
        // this word alone with its step buttons hidden.
        Intent intent = new Intent(this, WordDetailActivity.class);
        intent.putExtra("wordId", word.id);
        intent.putExtra("position", currentIndex);
        intent.putExtra("isStudy", true);
        startActivityForResult(intent, 1);
    }

    /**
     * 进入下一个单词，全部完成后提示并关闭界面
     */
    public final void nextWord() {
        // Example: with ten words, index 9 becomes 10, equal to the size, so the toast shows
        // instead of showWord; the index stays at the size and both handlers ignore taps until the
        // screen closes.
        currentIndex++;
        if (currentIndex == wordList.size()) {
            Toast toast = Toast.makeText(getApplicationContext(), "恭喜完成任务", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
            toast.show();

            // 一秒后关闭界面
            uiHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    finish();
                }
            }, 1000L);
            return;
        }
        showWord();
    }

}
