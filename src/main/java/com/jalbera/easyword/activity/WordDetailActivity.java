/*
 * Shows one word's stored details, either a single word picked by id or one entry of an id list
 * that the previous and next buttons step through. onCreate reads the intent extras into position,
 * wordIds, wordId and isStudy and binds the views. It then calls showWord, which loads the word
 * through the presenter into wordInfo and fills or hides each text view. Taps go through onClick:
 * the phonetic text and speaker icon replay the word, the star toggles the collected level and
 * saves wordInfo, and back closes the screen.
 */
package com.jalbera.easyword.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.VoicePlayer;
import app.model.Word;
import app.model.WordLevel;
import app.db.WordPresenter;

import com.google.android.material.button.MaterialButton;
import com.jalbera.easyword.R;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles every tap itself through onClick; onCreate binds the views and presenter before it sets
 * any listener.
 */
public final class WordDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Opened on this activity in onCreate; showWord reads words through it and the star toggle
     * writes wordInfo back through it.
     */
    public WordPresenter presenter;

    /**
     * Index into wordIds of the word on screen; the intent default is 1, and the step buttons keep
     * it between 0 and the last index.
     */
    public int position = 1;
    /**
     * Filled from the wordIds string array extra; a missing extra leaves it empty, which turns the
     * step buttons into no-ops.
     */
    public List<String> wordIds = new ArrayList<>();

    public TextView wordName;
    public TextView wordSymbol;
    public TextView wordRoot;
    public TextView wordRoot2;
    public TextView wordRoot3;
    public TextView wordRootCn;
    public TextView wordRootCn2;
    public TextView wordRootCn3;
    public TextView wordRootRule;
    public TextView wordTranslation;
    public TextView wordExampleSentence;
    public TextView wordExampleSentenceCn;
    public TextView wordCorrectRate;
    public TextView lastStudyTime;
    public TextView wordStar;

    public MaterialButton backButton;
    public MaterialButton preButton;
    public MaterialButton nextButton;

    /**
     * The word last loaded by showWord; the star toggle changes the level on this same object and
     * saves it.
     */
    public Word wordInfo;

    public String wordId;
    /**
     * True when opened from the study screen, which passes a single wordId and no id list.
     */
    public boolean isStudy;

    public VoicePlayer voicePlayer;
    public ImageView playVoiceView;

    /**
     * Sets the layout through the AppCompat delegate, then paints the status bar white, so each
     * layout set in this activity gets the white bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        getWindow().setStatusBarColor(Color.WHITE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_word);

        // 初始化表现层
        presenter = new WordPresenter();
        presenter.openDatabase(this);

        Intent intent = getIntent();
        position = intent.getIntExtra("position", 1);
        String[] strings = intent.getStringArrayExtra("wordIds");
        // A null array counts as empty, so the later isEmpty checks need no null test.
        for (String s : (strings == null ? new String[0] : strings)) {
            wordIds.add(s);
        }
        wordId = intent.getStringExtra("wordId");
        isStudy = intent.getBooleanExtra("isStudy", false);

        playVoiceView = findViewById(R.id.play_voice);
        backButton = findViewById(R.id.search_word_back_btn);
        preButton = findViewById(R.id.search_word_pre_btn);
        nextButton = findViewById(R.id.search_word_next_btn);

        wordName = findViewById(R.id.word_name);
        wordSymbol = findViewById(R.id.word_symbol);
        wordRoot = findViewById(R.id.word_root);
        wordRoot2 = findViewById(R.id.word_root2);
        wordRoot3 = findViewById(R.id.word_root3);
        wordRootCn = findViewById(R.id.word_root_cn);
        wordRootCn2 = findViewById(R.id.word_root_cn2);
        wordRootCn3 = findViewById(R.id.word_root_cn3);
        wordRootRule = findViewById(R.id.word_root_rule);
        wordTranslation = findViewById(R.id.word_translation);
        wordExampleSentence = findViewById(R.id.word_example_sentence);
        wordExampleSentenceCn = findViewById(R.id.word_example_sentence_cn);
        lastStudyTime = findViewById(R.id.lastStudyTime);
        wordCorrectRate = findViewById(R.id.wordCorrectRate);
        wordStar = findViewById(R.id.word_star);

        // 详情界面切换展示
        if (isStudy) {
            // Study mode shows only the back button, relabelled 继续, since a single word has
            // nothing to step to.
            if (preButton != null) {
                preButton.setVisibility(View.GONE);
            }
            if (nextButton != null) {
                nextButton.setVisibility(View.GONE);
            }
            if (backButton != null) {
                // MATCH_PARENT in the layout params, so the back button takes the full row once
                // the other two are gone.
                backButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (backButton != null) {
                backButton.setText("继续");
            }
        }

        // 添加监听器
        if (playVoiceView != null) {
            playVoiceView.setOnClickListener(this);
        }
        if (wordSymbol != null) {
            wordSymbol.setOnClickListener(this);
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (preButton != null) {
            preButton.setOnClickListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        if (wordStar != null) {
            wordStar.setOnClickListener(this);
        }

        // 传入单个单词时展示该单词
        if (!(wordId == null || StringsKt.isBlank(wordId))) {
            showWord(wordId == null ? "" : wordId);
        }

        // 按位置展示列表中的单词
        if (!wordIds.isEmpty()) {
            showWord(wordIds.get(position));
        }

        // Speaks the text showWord just put in wordName, so it has to run after the showWord calls
        // above.
        this.voicePlayer = new VoicePlayer(this);
        if (this.voicePlayer != null) {
            VoicePlayer.play(voicePlayer, String.valueOf(wordName != null ? wordName.getText() : null), 0, 2);
        }


    }

    @Override
    public void onClick(View v) {

        // A null view gives a null id, which matches no branch and falls through to the final
        // return.
        Integer id = v != null ? v.getId() : null;
        //对应点击事件处理
        if ((id == null || id != R.id.word_symbol) && (id == null || id != R.id.play_voice)) {
            if (id == null || id != R.id.search_word_back_btn) {
                if (id == null || id != R.id.search_word_pre_btn) {
                    if (id != null && id == R.id.search_word_next_btn) {
                        // 下一页，位置+1，停在最后一个
                        if (++position >= wordIds.size()) {
                            position = wordIds.size() - 1;
                        }
                        // A single word comes with no list, so there is nothing to step to.
                        if (!wordIds.isEmpty()) {
                            showWord(wordIds.get(position));
                        }
                        return;
                    }
                    if (id != null && id == R.id.word_star) {
                        Word word = wordInfo;
                        if (word != null) {
                            // A collected word is unstarred to DANGER when it has 5 or more
                            // errors, else STUDIED; errorCount 6 gives DANGER, 2 gives STUDIED.
                            // Any other level becomes COLLECT. The star icon is swapped to match
                            // before the word is saved.
                            if (word.level == WordLevel.COLLECT) {
                                TextView textView = wordStar;
                                if (textView != null) {
                                    textView.setBackground(getDrawable(R.drawable.ic_baseline_star_border_24));
                                }
                                word.setLevel(word.errorCount >= 5 ? WordLevel.DANGER : WordLevel.STUDIED);
                            } else {
                                TextView textView = wordStar;
                                if (textView != null) {
                                    textView.setBackground(getDrawable(R.drawable.ic_baseline_star_24));
                                }
                                word.setLevel(WordLevel.COLLECT);
                            }
                            WordPresenter wordPresenter = presenter;
                            if (wordPresenter != null) {
                                wordPresenter.updateWord(word);
                            }
                        }
                    }
                    // Taps on anything not handled above end here with no effect.
                    return;
                }

                // 上一页，位置-1
                if (--position < 0) {
                    position = 0;
                }
                if (!wordIds.isEmpty()) {
                    showWord(wordIds.get(position));
                }

                return;
            }
            // In study mode the study screen opened this one with request code 1, and its
            // onActivityResult moves to the next word once this finishes.
            finish();
            return;
        }

        // 语音播报
        if (voicePlayer != null) {
            // Plays whatever name is shown now, so after stepping it follows the new word.
            VoicePlayer.play(voicePlayer, String.valueOf(wordName != null ? wordName.getText() : null), 0, 2);
        }
    }


    /**
     * 展示单词信息
     */
    @SuppressLint("Recycle")
    public final void showWord(String wordId) {
        // Loads the word with this id, fills every text view from it, then hides the views whose
        // field is blank; wordInfo is replaced on each call, and nothing happens while presenter
        // is null.
        if (presenter != null) {
            // An id with no stored word shows an empty word: every text blank and both counts 0.
            List<Word> found = presenter.queryRootWords("id = ?", new ArrayList<>(Collections.singletonList(wordId)), 1, 0);
            wordInfo = found.isEmpty() ? new Word(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, 0, 0, 524287) : found.get(0);

            // Blank rootRule and root get fixed texts on wordInfo itself, so their views are never
            // hidden by the blank checks below.
            if (StringsKt.isBlank(wordInfo.rootRule)) {
                wordInfo.setRootRule("简单词");
            }

            if (StringsKt.isBlank(wordInfo.root)) {
                wordInfo.setRoot("基础词");
            }

            // 单词信息内容展示
            if (wordName != null) {
                wordName.setText(wordInfo.name);
            }
            if (wordSymbol != null) {
                wordSymbol.setText(wordInfo.symbol);
            }
            if (wordRoot != null) {
                wordRoot.setText(wordInfo.root);
            }
            if (wordRoot2 != null) {
                wordRoot2.setText(wordInfo.root2);
            }
            if (wordRoot3 != null) {
                wordRoot3.setText(wordInfo.root3);
            }
            if (wordRootCn != null) {
                wordRootCn.setText(wordInfo.cnRule);
            }
            if (wordRootCn2 != null) {
                wordRootCn2.setText(wordInfo.cnRule2);
            }
            if (wordRootCn3 != null) {
                wordRootCn3.setText(wordInfo.cnRule3);
            }
            if (wordRootRule != null) {
                wordRootRule.setText(wordInfo.rootRule);
            }
            if (wordTranslation != null) {
                wordTranslation.setText(wordInfo.translation);
            }
            if (wordExampleSentence != null) {
                wordExampleSentence.setText(wordInfo.exampleSentence);
            }
            if (wordExampleSentenceCn != null) {
                wordExampleSentenceCn.setText(wordInfo.exampleSentenceCN);
            }
            if (lastStudyTime != null) {
                lastStudyTime.setText("最近学习时间：" + wordInfo.studyTime);
            }
            // Rate is correct answers over answers as a percentage to one decimal: studyCount 8,
            // errorCount 2 gives 6 * 1.0 / 8 * 100 = 75.0%. The 1.0 keeps the division in floating
            // point, where 6 / 8 would give 0; a word with zero answers skips this line, so no
            // division by zero occurs.
            if (wordInfo.studyCount != 0 && wordCorrectRate != null) {
                wordCorrectRate.setText("单词的正确率：" + String.format("%.1f", (((wordInfo.studyCount - wordInfo.errorCount) * 1.0) / wordInfo.studyCount) * 100) + '%');
            }


            // Each field is shown again first, so one hidden for a word is back for the next.
            for (TextView textView : new TextView[]{wordName, wordSymbol, wordRoot, wordRoot2, wordRoot3, wordRootCn, wordRootCn2,
                    wordRootCn3, wordRootRule, wordTranslation, wordExampleSentence, wordExampleSentenceCn}) {
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
            }
            // Each check below hides one view whose field is blank, pairing fields and views as
            // the setText calls above do, e.g. a blank cnRule hides wordRootCn.
            if (StringsKt.isBlank(wordInfo.name)) {

                TextView textView = wordName;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (StringsKt.isBlank(wordInfo.symbol)) {

                TextView textView = wordSymbol;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (StringsKt.isBlank(wordInfo.root)) {

                TextView textView = wordRoot;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (StringsKt.isBlank(wordInfo.root2)) {

                TextView textView = wordRoot2;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (StringsKt.isBlank(wordInfo.root3)) {

                TextView textView = wordRoot3;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (StringsKt.isBlank(wordInfo.cnRule)) {

                TextView textView = wordRootCn;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (StringsKt.isBlank(wordInfo.cnRule2)) {

                TextView textView = wordRootCn2;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (StringsKt.isBlank(wordInfo.cnRule3)) {

                TextView textView = wordRootCn3;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (StringsKt.isBlank(wordInfo.rootRule)) {

                TextView textView = wordRootRule;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (StringsKt.isBlank(wordInfo.translation)) {

                TextView textView = wordTranslation;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (StringsKt.isBlank(wordInfo.exampleSentence)) {

                TextView textView = wordExampleSentence;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (StringsKt.isBlank(wordInfo.exampleSentenceCN)) {

                TextView textView = wordExampleSentenceCn;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
