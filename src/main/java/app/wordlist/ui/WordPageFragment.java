/*
 * Shows one page of words filtered by a word level and loads them from the database 20 at a time.
 * newInstance stores the level name in the arguments, and onCreate reads it back and opens the
 * WordPresenter database. onCreateView builds the list, loads the first 20 words and attaches
 * WordListScrollListener. Later pages come from loadWords calls that the scroll listener schedules
 * through handler, with the offset taken from the adapter's item count.
 */
package app.wordlist.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.WordListAdapter;
import app.model.Word;
import app.model.WordLevel;
import app.db.WordPresenter;

import com.jalbera.easyword.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WordPageFragment extends Fragment {
    public WordListAdapter adapter;
    /**
     * Written by WordListScrollListener.onScrolled and read when scrolling stops to decide whether
     * to load more.
     */
    public int lastVisiblePosition;
    public LinearLayoutManager layoutManager;
    /**
     * Holds a WordLevel name; loadWords converts it back with valueOf, so it must match a constant
     * or an IllegalArgumentException is thrown.
     */
    public String level = WordLevel.STUDIED.name();
    public WordPresenter wordRepository;
    /**
     * Bound to the main looper so that delayed loads posted by the scroll listener run on the UI
     * thread, where the adapter is changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the level stays STUDIED, and arguments lacking "param" give the same
        // default.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                String string = arguments.getString("param", WordLevel.STUDIED.name());
                this.level = string;
            } else {
                throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
            }
        }
        this.wordRepository = new WordPresenter();
        WordPresenter wordPresenter = this.wordRepository;
        if (wordPresenter != null) {
            Context context = requireContext();
            wordPresenter.openDatabase(context);
        }
    }


    public final void loadWords(WordListAdapter adapter, int limit, int offset) {
        WordPresenter wordPresenter;
        List<Word> list = null;
        // The branch uses the enum's position: ordinal 0 selects rows with no study_time, ordinal
        // 1 rows that have one, and every other level rows whose level column equals its name.
        switch (WordLevel.valueOf(this.level).ordinal()) {
            case 0:
                wordPresenter = this.wordRepository;
                if (wordPresenter != null) {
                    list = wordPresenter.queryRootWords("study_time is null", new ArrayList(), limit, offset);
                }
                break;
            case 1:
                wordPresenter = this.wordRepository;
                if (wordPresenter != null) {
                    list = wordPresenter.queryRootWords("study_time is not null", new ArrayList(), limit, offset);
                }
                break;
            default:
                wordPresenter = this.wordRepository;
                if (wordPresenter != null) {
                    list = wordPresenter.queryRootWords("level = ?", new ArrayList<>(Arrays.asList(new String[]{this.level})), limit, offset);
                }
                break;
        }
        // With no repository or a null query result, the adapter still gets an empty list.
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        adapter.updateWords(list, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.words_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.word_list_search);
        Context context = this.requireContext();
        this.adapter = new WordListAdapter(context);
        this.layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(this.adapter);
        WordListAdapter wordAdapter = this.adapter;
        if (wordAdapter != null) {
            // The first page is 20 words from offset 0; later offsets come from the adapter's
            // count.
            loadWords(wordAdapter, 20, 0);
            recyclerView.addOnScrollListener(new WordListScrollListener(this));
            return view;
        }
        throw null;
    }

    public static final WordPageFragment newInstance(WordLevel wordType) {
        final WordPageFragment fragment = new WordPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", wordType.name());
        fragment.setArguments(bundle);
        return fragment;
    }


}
