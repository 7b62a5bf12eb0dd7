/*
 * Builds one pager page per question in the static ques_data list, choosing layouts for the page's
 * ViewStubs from the question's metadata and then filling them. Text goes through Html.fromHtml,
 * images are decoded from app assets, and equations are read line by line from asset files into a
 * MathView. Option rows go into a ListView that is stretched to its full height. A row click
 * records the answer on the pager's current question and refreshes the navigation drawer's list,
 * while a shared mark-for-review checkbox is rewired on every page build. Pages carrying
 * comprehension questions get a header whose button opens a side dialog showing the first
 * comprehension question, and qType 2 pages build two tables from tab-separated options.
 */
package com.sydafen.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sydafen.csfoundation.NavigationDrawerFragment;
import com.sydafen.csfoundation.SydafenApplication;
import com.sydafen.csfoundation.R;
import com.sydafen.csfoundation.TestONNavigation;
import com.sydafen.model.ListViewItem;
import com.sydafen.model.QuestionBean;
import com.sydafen.model.QuestionMetadata;

import io.github.kexanie.library.MathView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class QuestionPagerAdapter extends PagerAdapter {

    ListView lv;
    Context context;

    private List<String> data;
    public List<Object> arrList;
    LayoutInflater inflater;
    public ListView lvAnswerOptionList;

    /**
     * Static, so the three-argument constructor replaces the list for every instance. getCount,
     * instantiateItem and every listener index into it by pager position.
     */
    public static List<QuestionBean> ques_data;
    /**
     * Only the three-argument constructor sets this. instantiateItem and the listeners read its
     * current item to decide which question a change applies to.
     */
    ViewPager viewPager = null;
    String[] rank;
    String[] q_id;
    String[] country;
    int[] flag;
    String[] population;
    public static boolean isReset = false;
    /**
     * Overwritten with the pager's current item at the start of each instantiateItem. That item
     * can differ from the page being built, because the pager also builds neighbouring pages.
     */
    public static int questionSelected;
    /**
     * Set from the first comprehension question's type, but only on pages that have comprehension
     * questions. Other pages leave the previous value in place.
     */
    public static int questionType;
    /**
     * Position of the most recently built page.
     */
    int q_count;
    /**
     * Question type of the page's first comprehension question, or 0 when there is none. The value
     * 3 switches on the comprehension header and the unnumbered body label.
     */
    int parent_first_digit = 0;
    /**
     * Description type of that first comprehension question. Unlike parent_first_digit, it is not
     * reset for pages without comprehension questions.
     */
    int parent_sec_digit = 0;
    /**
     * Seeded by the three-argument constructor with 0 for every question index.
     */
    HashMap<Integer, Integer> ans_hash = new HashMap<Integer, Integer>();
    /**
     * Metadata of the current page's first comprehension question, or null. It is reassigned at
     * the top of each instantiateItem, before any code that reads it.
     */
    QuestionMetadata q_meta_parent = null;

    /**
     * Adapter of the last page built that had option rows. Each such page build replaces it.
     */
    public SingleListAdapter answerOptionAdapter;
    HashMap<Boolean, List<ListViewItem>> hashList;

    public QuestionPagerAdapter() {

    }

    /**
     * The only constructor that sets both ques_data and viewPager, which getCount and
     * instantiateItem need. For example, a list of three questions seeds ans_hash with {0=0, 1=0,
     * 2=0}.
     */
    public QuestionPagerAdapter(Context context, List<QuestionBean> ques_data, ViewPager vp) {

        this.context = context;
        // this.ques_data writes the static field, so building a new adapter changes the list that
        // every instance sees.
        this.ques_data = ques_data;
        this.viewPager = vp;

        hashList = new HashMap<Boolean, List<ListViewItem>>();
        for (int i = 0; i < ques_data.size(); i++) {
            ans_hash.put(i, 0);
        }
    }

    /**
     * Stores the arrays as given: prgmNameList goes into both rank and q_id, prgmImages into
     * country, and country into population. It sets neither ques_data nor viewPager, so getCount
     * here reads whatever list an earlier three-argument construction left in the static field.
     */
    public QuestionPagerAdapter(Context context, String[] prgmNameList,
                                String[] prgmImages, String[] country) {

        this.context = context;
        this.rank = prgmNameList;
        q_id = prgmNameList;
        this.country = prgmImages;
        this.population = country;
    }

    @Override
    public int getCount() {
        // One page per entry of the static question list.
        return ques_data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, which instantiateItem returns. The cast
        // requires the root of viewpager_item to be a ScrollView.
        return view == ((ScrollView) object);
    }

    /**
     * Detaches the page root that instantiateItem added. The key object goes through the same
     * ScrollView cast as in isViewFromObject.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ScrollView) object);
    }

    /**
     * Steps run in a fixed order: read metadata, choose a layout for each ViewStub, inflate the
     * stubs, fill the option list and its listeners, fill the explanation, fill the question
     * header and body, then attach the page. Layouts must be chosen first because a ViewStub uses
     * its layout resource at the moment it is inflated.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Records the visible page, not position.
        questionSelected = viewPager.getCurrentItem();

        final View itemViewImage;
        final View itemViewText;

        q_count = position;
        // Slot i holds the type code for option i+1. Codes 1 to 3 become list rows further down,
        // and any other code drops that option.
        final int[] optionType = new int[7];
        final QuestionMetadata q_meta = ques_data.get(position).getMetadata();
        // A non-null list marks this page as having comprehension questions. Only element 0 is
        // ever read from it here, so an empty list would throw at get(0).
        List<QuestionBean> qBean = ques_data.get(position).getComprehensionQuestions();
        if (qBean != null) {
            q_meta_parent = qBean.get(0).getMetadata();
            parent_first_digit = q_meta_parent.getQuestionType();
            questionType = q_meta_parent.getQuestionType();
            parent_sec_digit = q_meta_parent.getQuestionDescType();
        } else {
            q_meta_parent = null;
            parent_first_digit = 0;
        }

        // qType selects the page kind (1 and 2 have their own layouts), and qDescType picks which
        // of text, image and equation the question body shows.
        final int qType = q_meta.getQuestionType();
        final int qDescType = q_meta.getQuestionDescType();
        optionType[0] = q_meta.getOption1();
        optionType[1] = q_meta.getOption2();
        optionType[2] = q_meta.getOption3();
        optionType[3] = q_meta.getOption4();
        optionType[4] = q_meta.getOption5();
        optionType[5] = q_meta.getOption6();
        optionType[6] = q_meta.getOption7();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_item, container,
                false);
        final ViewStub stubQuestion = (ViewStub) itemView.findViewById(R.id.stub_ques);
        // Both lookups use R.id.stub_ques, so stubQuestion and stubMtcQuestion are the same
        // ViewStub. qType decides which layout it receives.
        final ViewStub stubMtcQuestion = (ViewStub) itemView.findViewById(R.id.stub_ques);
        final ViewStub stubComprehension = (ViewStub) itemView.findViewById(R.id.stub_compre_ques);
        final ViewStub stubAns = (ViewStub) itemView.findViewById(R.id.stub_ans);
        // The answers layout is set on every page, before any inflation below.
        stubAns.setLayoutResource(R.layout.answers_layout);
        final ViewStub stubExplanation = (ViewStub) itemView.findViewById(R.id.stub_explanation);
        // The three explanation parts must be non-null, since their lengths are read next. An
        // empty string means that part is absent.
        final String explanation_text = ques_data.get(position).getExplanationText();
        final String explanation_img = ques_data.get(position).getExplanationImage();
        final String explanation_eqn = ques_data.get(position).getExplanationEqn();

        int flag = -1;
        boolean explanation_text_flag = false;
        boolean explanation_image_flag = false;
        boolean explanation_equation_flag = false;

        if (explanation_text.length() > 0) explanation_text_flag = true;
        if (explanation_img.length() > 0) explanation_image_flag = true;
        if (explanation_eqn.length() > 0) explanation_equation_flag = true;

        // Branches run from the richest combination down, so each mix of parts lands in exactly
        // one case. For example, text "" with image "e.png" and equation "e.txt" fails the first
        // test and matches the second, giving image_equation with flag 5.
        if (explanation_text_flag == true && explanation_image_flag == true && explanation_equation_flag == true) {

            stubExplanation.setLayoutResource(R.layout.text_image_equation);
            flag = 6;

        } else if (explanation_image_flag == true && explanation_equation_flag == true) {

            stubExplanation.setLayoutResource(R.layout.image_equation);
            flag = 5;

        } else if (explanation_text_flag == true && explanation_equation_flag == true) {

            stubExplanation.setLayoutResource(R.layout.text_equation);
            flag = 4;

        } else if (explanation_text_flag == true && explanation_image_flag == true) {

            stubExplanation.setLayoutResource(R.layout.text_image);
            flag = 3;

        } else if (explanation_equation_flag == true) {

            stubExplanation.setLayoutResource(R.layout.equation_only);
            flag = 2;


        } else if (explanation_image_flag == true) {

            stubExplanation.setLayoutResource(R.layout.image_only);
            flag = 1;
        } else if (explanation_text_flag == true) {

            stubExplanation.setLayoutResource(R.layout.text_only);
            flag = 0;
        } else {
            // With no explanation parts, text_only is still chosen so the stub can be inflated,
            // but flag -1 means the filling switch below leaves it empty.
            stubExplanation.setLayoutResource(R.layout.text_only);
            flag = -1;

        }
        final int explanation_flag = flag;

        // Inflated on every page, even when flag is -1, so the explanation views always exist for
        // the visibility calls that follow.
        final View itemViewExplanation = stubExplanation.inflate();

        // The explanation is shown only when viewing solutions outside a test
        if (SydafenApplication.is_solution || SydafenApplication.isTest) {
            // During a test the explanation stays hidden even if is_solution is also set.
            if (SydafenApplication.isTest) {
                stubExplanation.setVisibility(View.GONE);
                itemViewExplanation.setVisibility(View.GONE);

            } else {
                stubExplanation.setVisibility(View.VISIBLE);
                itemViewExplanation.setVisibility(View.VISIBLE);
            }

        } else {
            stubExplanation.setVisibility(View.GONE);
            itemViewExplanation.setVisibility(View.GONE);
        }

        // For qType 1 the comprehension stub gets a layout only when the first comprehension
        // question has type 3. Description types 1 to 7 all select the same button header.
        if (qType == 1) {
            if (q_meta_parent != null) {
                if (parent_first_digit == 3) {
                    switch (parent_sec_digit) {
                        case 1:
                            stubComprehension.setLayoutResource(R.layout.comp_button_only);
                            break;
                        case 2:
                            stubComprehension.setLayoutResource(R.layout.comp_button_only);
                            break;
                        case 3:
                            stubComprehension.setLayoutResource(R.layout.comp_button_only);
                            break;
                        case 4:
                            stubComprehension.setLayoutResource(R.layout.comp_button_only);
                            break;
                        case 5:
                            stubComprehension.setLayoutResource(R.layout.comp_button_only);
                            break;
                        case 6:
                            stubComprehension.setLayoutResource(R.layout.comp_button_only);
                            break;
                        case 7:
                            stubComprehension.setLayoutResource(R.layout.comp_button_only);
                            break;
                        default:
                            // Description types outside 1 to 7 choose no layout and make both
                            // stubs visible instead.
                            stubComprehension.setVisibility(View.VISIBLE);
                            stubQuestion.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
            // Description codes are 1 text, 2 image, 3 equation, 4 text and image, 5 text and
            // equation, 6 image and equation, 7 all three. The explanation flag above numbers the
            // same combinations differently: image and equation is flag 5 there but description
            // type 6 here.
            switch (qDescType) {
                case 1:
                    stubQuestion.setLayoutResource(R.layout.text_only);
                    break;
                case 2:
                    stubQuestion.setLayoutResource(R.layout.image_only);
                    break;
                case 3:
                    stubQuestion.setLayoutResource(R.layout.equation_only);
                    break;
                case 4:
                    stubQuestion.setLayoutResource(R.layout.text_image);
                    break;
                case 5:
                    stubQuestion.setLayoutResource(R.layout.text_equation);
                    break;
                case 6:
                    stubQuestion.setLayoutResource(R.layout.image_equation);
                    break;
                case 7:
                    stubQuestion.setLayoutResource(R.layout.text_image_equation);
                    break;

                default:
                    stubQuestion.setVisibility(View.GONE);
                    break;
            }
        }

        // This sets the layout on the single stub found by R.id.stub_ques.
        if (qType == 2)
            stubMtcQuestion.setLayoutResource(R.layout.mtc_fragment);

        // Each row carries an option's text and a view type that SingleListAdapter receives.
        List<ListViewItem> listViewItems = new ArrayList<ListViewItem>();

        // Option codes 1, 2 and 3 map to view types 0, 1 and 2. For example, codes [1, 1, 2, 0, 0,
        // 0, 0] give three rows from options 0, 1 and 2 with types 0, 0 and 1. A 0 in the middle
        // drops that option, so later rows' list positions no longer equal their option index.
        for (int i = 0; i < 7; i++) {

            switch (optionType[i]) {

                case 1:
                    listViewItems.add(new ListViewItem(ques_data.get(position).getOption(i), 0));
                    break;

                case 2:
                    listViewItems.add(new ListViewItem(ques_data.get(position).getOption(i), 1));
                    break;
                case 3:
                    listViewItems.add(new ListViewItem(ques_data.get(position).getOption(i), 2));
                    break;
                default:
            }
        }

        // qType 2 replaces the rows built above. It adds one row per tab-separated entry of option
        // 0, and each row carries option 4's text with view type 3.
        if (qType == 2) {
            // String.split drops trailing empty entries, so "A\tB\t" gives 2 rows, while an empty
            // option gives 1.
            String[] rhsItems = ques_data.get(position).getOption(0).split("\t");
            listViewItems.clear();
            for (int i = 0; i < rhsItems.length; i++) {
                listViewItems.add(new ListViewItem(ques_data.get(position).getOption(4), 3));
            }
        }

        // Each layout resource must be set before its stub is inflated, and a ViewStub can be
        // inflated only once. itemViewImage is non-null for qType 1 exactly when the
        // comprehension condition holds, which the header code further down repeats.
        if (qType == 1) {

            if (q_meta_parent != null && parent_first_digit == 3) {
                itemViewImage = stubComprehension.inflate();
            } else {
                itemViewImage = null;
            }
            itemViewText = stubQuestion.inflate();
            stubAns.inflate();

        } else if(qType==2){
            // qType 2 inflates the shared question stub, now holding mtc_fragment, and keeps the
            // result in itemViewImage, which the table code at the end reads. itemViewText stays
            // null.
            itemViewImage = stubMtcQuestion.inflate();
            stubAns.inflate();
            itemViewText=null;
        }else{
            // Any other qType inflates both stubs with whatever layouts viewpager_item gives them,
            // since no layout was chosen above.
            itemViewImage = stubComprehension.inflate();
            itemViewText = stubQuestion.inflate();
            stubAns.inflate();
        }

        // The answers stub was inflated just above, so the list exists by now. The field is
        // overwritten on every page build, including neighbouring pages the pager builds ahead of
        // time.
        lvAnswerOptionList = (ListView) itemView.findViewById(R.id.list);
        // A page with no option rows keeps a list with no adapter, and the steps below that need
        // the adapter are skipped.
        if(listViewItems.size()>0) {
            answerOptionAdapter = new SingleListAdapter(context, listViewItems, position);
            lvAnswerOptionList.setAdapter(answerOptionAdapter);
            // The list sits inside the page's ScrollView, where it would not scroll on its own. It
            // is given a fixed height tall enough for every row.
            setListViewHeightBasedOnChildren(lvAnswerOptionList);
        }

        // In solution mode the answers are read-only.
        if (SydafenApplication.is_solution) {
            lvAnswerOptionList.setEnabled(false);
            lvAnswerOptionList.setClickable(false);
        }

        // cbMarkForReview is one static checkbox shared by all pages. Each page build replaces its
        // listener, and the listener writes to whichever page is current when it fires, not to
        // position.
        TestONNavigation.cbMarkForReview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ques_data.get(viewPager.getCurrentItem()).setMarkedForReview(isChecked);
                // Refreshes the drawer's question list so the review mark shows there.
                NavigationDrawerFragment.QLA.notifyDataSetChanged();
            }
        });
        // Syncs the checkbox to the current page's flag. The listener is already installed, so a
        // change here fires it, and it writes the same value back and refreshes the drawer.
        if(ques_data.get(viewPager.getCurrentItem()).getMarkedForReview()){
            TestONNavigation.cbMarkForReview.setChecked(true);
        }else{
            TestONNavigation.cbMarkForReview.setChecked(false);
        }
        if (listViewItems.size() > 0) {
            // answerSelected is -1 when nothing is chosen. Otherwise it is a list row index, and
            // that row is restored as checked.
            if (ques_data.get(position).getAnswerSelected() != -1) {
                lvAnswerOptionList.setItemChecked(ques_data.get(position).getAnswerSelected(), true);

            } else {
                lvAnswerOptionList.setItemChecked(ques_data.get(position).getAnswerSelected(), false);
            }
            // Redraws the rows so they match the restored check state.
            answerOptionAdapter.notifyDataSetChanged();
        }

        if (listViewItems.size() > 0) {

            // Clicks are handled only on pages that have rows, matching the adapter check above.
            lvAnswerOptionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Here position is the clicked row, shadowing the page position. In solution
                    // mode a click only disables the list again.
                    if (SydafenApplication.is_solution) {
                        lvAnswerOptionList.setEnabled(false);
                        lvAnswerOptionList.setClickable(false);
                    } else {
                        // The row index becomes the answer of the pager's current question. The -1
                        // check above reads it back when the page is rebuilt.
                        ques_data.get(viewPager.getCurrentItem()).setAnswerSelected(position);
                        NavigationDrawerFragment.QLA.notifyDataSetChanged();
                    }
                }
            });
        }

        // Fills the explanation layout inflated earlier. Each case looks up only the views its
        // combination uses, and flag -1 falls through to default.
        switch (explanation_flag) {

            case 0:      //text
                TextView tvQuestionno = (TextView) itemViewExplanation.findViewById(R.id.tvQuestionno);
                tvQuestionno.setVisibility(View.VISIBLE);
                // Every explanation case labels its heading the same way.
                tvQuestionno.setText("Explanation : ");
                TextView tvQuestion = (TextView) itemViewExplanation.findViewById(R.id.tvQuestion);
                // Html.fromHtml renders the stored HTML markup as styled text.
                tvQuestion.setText(Html.fromHtml(explanation_text));
                break;
            case 1:      //img
                TextView tvQuestion_no1 = (TextView) itemViewExplanation.findViewById(R.id.tvQuestionno);
                tvQuestion_no1.setVisibility(View.VISIBLE);
                tvQuestion_no1.setText("Explanation : ");
                ImageView imageView = (ImageView) itemViewExplanation.findViewById(R.id.imageView);
                // Tapping the explanation image opens an enlarged copy in a titleless dialog.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap builds a fresh dialog from the tapped view's context and
                        // decodes the image from assets again.
                        final Dialog myDialog = new Dialog((v.getRootView().getContext()));
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        // Uses the inflater field that instantiateItem assigned before any
                        // listener could run.
                        View view = inflater.inflate(R.layout.image_zoom_layout, null);
                        myDialog.setContentView(view);
                        ImageView imagePreview = (ImageView) view.findViewById(R.id.iv_preview_image);
                        try {
                            // getBitmapFromAsset substitutes the launcher icon when the asset
                            // cannot be opened, so the dialog still shows. Only a failure while
                            // closing the stream skips show().
                            imagePreview.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getExplanationImage()));
                            myDialog.show();
                        } catch (IOException e) {
                        }

                    }
                });

                try {
                    imageView.setImageBitmap(getBitmapFromAsset(explanation_img));
                } catch (IOException e) {
                    // Reached only when getBitmapFromAsset throws, which happens only if closing
                    // the asset stream fails.
                    imageView.setImageResource(R.drawable.ic_launcher);  //or blank image
                }
                break;
            case 2: //eq

                TextView tvQuestion_no_3 = (TextView) itemViewExplanation.findViewById(R.id.tvQuestionno);
                tvQuestion_no_3.setVisibility(View.VISIBLE);
                tvQuestion_no_3.setText("Explanation : ");
                MathView mathView = (MathView) itemViewExplanation.findViewById(R.id.mathView);
                // Returning true consumes the long press, so the MathView acts on no long press of
                // its own. Haptic feedback is switched off on the next line to match.
                mathView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                mathView.setHapticFeedbackEnabled(false);
                BufferedReader reader = null;
                try {
                    // explanation_eqn names a text file in the app's assets that holds the
                    // equation markup.
                    reader = new BufferedReader(
                            new InputStreamReader(context.getAssets().open(explanation_eqn)));

                    String mLine = "";
                    String mainquestion = "";
                    // Skips blank lines, strips every backslash, and joins lines without
                    // separators. For example, lines "$$x^2$$", "   " and "$$+1$$" become
                    // "$$x^2$$$$+1$$", and "\alpha" becomes "alpha".
                    while ((mLine = reader.readLine()) != null) {
                        if (mLine.trim().length() > 0)
                            mainquestion = mainquestion + mLine.replace("\\", "");
                    }

                    // If the asset cannot be read, the catch below only logs, and the MathView
                    // keeps the content from its layout.
                    mathView.setText(mainquestion);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing runs on both paths. A close failure is only logged.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 3:      //text img
                TextView tvQuestionno_letext = (TextView) itemViewExplanation.findViewById(R.id.tvQuestionno);
                tvQuestionno_letext.setVisibility(View.VISIBLE);
                tvQuestionno_letext.setText("Explanation : ");
                TextView tvQuestion_imgtot = (TextView) itemViewExplanation.findViewById(R.id.tvQuestion);
                ImageView imageViewimg = (ImageView) itemViewExplanation.findViewById(R.id.imageView);
                // Same tap-to-zoom dialog as the image-only case.
                imageViewimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog myDialog = new Dialog((v.getRootView().getContext()));
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                        View view = inflater.inflate(R.layout.image_zoom_layout, null);
                        myDialog.setContentView(view);
                        ImageView imagePreview = (ImageView) view.findViewById(R.id.iv_preview_image);
                        try {
                            imagePreview.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getExplanationImage()));
                            myDialog.show();
                        } catch (IOException e) {
                        }

                    }
                });
                // Text and image both come from this question's explanation.
                tvQuestion_imgtot.setText(Html.fromHtml(explanation_text));
                try {
                    imageViewimg.setImageBitmap(getBitmapFromAsset(explanation_img));
                } catch (IOException e) {
                    imageViewimg.setImageResource(R.drawable.ic_launcher);  //or blank image
                }
                break;

            case 4: //text eq

                TextView tvQuestionno_e = (TextView) itemViewExplanation.findViewById(R.id.tvQuestionno);
                tvQuestionno_e.setVisibility(View.VISIBLE);
                tvQuestionno_e.setText("Explanation : ");
                TextView tvQuestion_te = (TextView) itemViewExplanation.findViewById(R.id.tvQuestion);
                ImageView imageView_e = (ImageView) itemViewExplanation.findViewById(R.id.imageView);


                // Text-plus-equation case: text via Html, equation from its asset file.
                tvQuestion_te.setText(Html.fromHtml(explanation_text));
                MathView mathView_e = (MathView) itemViewExplanation.findViewById(R.id.mathView);
                mathView_e.setHapticFeedbackEnabled(false);
                mathView_e.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                BufferedReader readero = null;

                try {

                    readero = new BufferedReader(
                            new InputStreamReader(context.getAssets().open(explanation_eqn)));

                    String mLine2 = "";
                    String mainquestion = "";
                    while ((mLine2 = readero.readLine()) != null) {
                        if (mLine2.trim().length() > 0)
                            mainquestion = mainquestion + mLine2.replace("\\", "");
                    }

                    mathView_e.setText(mainquestion);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (readero != null) {
                        try {
                            readero.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                try {
                    imageView_e.setImageBitmap(getBitmapFromAsset(explanation_img));
                } catch (IOException e) {
                    imageView_e.setImageResource(R.drawable.ic_launcher);  //or blank image
                }
                break;
            case 5: //img eq

                TextView tvQuestion_no5 = (TextView) itemViewExplanation.findViewById(R.id.tvQuestionno);
                tvQuestion_no5.setVisibility(View.VISIBLE);
                tvQuestion_no5.setText("Explanation : ");
                ImageView imageView5 = (ImageView) itemViewExplanation.findViewById(R.id.imageView);
                // Same tap-to-zoom dialog as the image-only case.
                imageView5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog myDialog = new Dialog((v.getRootView().getContext()));
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                        View view = inflater.inflate(R.layout.image_zoom_layout, null);
                        myDialog.setContentView(view);
                        ImageView imagePreview = (ImageView) view.findViewById(R.id.iv_preview_image);
                        try {
                            imagePreview.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getExplanationImage()));
                            myDialog.show();
                        } catch (IOException e) {
                        }

                    }
                });
                MathView mathView_img = (MathView) itemViewExplanation.findViewById(R.id.mathView);
                BufferedReader reader5 = null;

                try {

                    reader5 = new BufferedReader(
                            new InputStreamReader(context.getAssets().open(explanation_eqn)));
                    // Unlike the other equation readers, this loop keeps blank lines. Empty lines
                    // add nothing, but whitespace-only lines add their spaces.
                    String mLine5 = "";
                    String mainquestion = "";
                    while ((mLine5 = reader5.readLine()) != null) {
                        mainquestion = mainquestion + mLine5.replace("\\", "");
                    }
                    mathView_img.setText(mainquestion);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader5 != null) {
                        try {
                            reader5.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    imageView5.setImageBitmap(getBitmapFromAsset(explanation_img));
                } catch (IOException e) {
                    imageView5.setImageResource(R.drawable.ic_launcher);  //or blank image
                }
                break;


            case 6:  //img text eq
                TextView tvQuestion_no6 = (TextView) itemViewExplanation.findViewById(R.id.tvQuestionno);
                tvQuestion_no6.setVisibility(View.VISIBLE);
                tvQuestion_no6.setText("Explanation : ");
                TextView tvQuestion_no6t = (TextView) itemViewExplanation.findViewById(R.id.tvQuestion);
                // Richest case: text, zoomable image and equation are all filled.
                tvQuestion_no6t.setText(Html.fromHtml(explanation_text));

                ImageView imageView6 = (ImageView) itemViewExplanation.findViewById(R.id.imageView);
                imageView6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog myDialog = new Dialog((v.getRootView().getContext()));
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                        View view = inflater.inflate(R.layout.image_zoom_layout, null);
                        myDialog.setContentView(view);
                        ImageView imagePreview = (ImageView) view.findViewById(R.id.iv_preview_image);
                        try {
                            imagePreview.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getExplanationImage()));
                            myDialog.show();
                        } catch (IOException e) {
                        }

                    }
                });
                MathView mathView6 = (MathView) itemViewExplanation.findViewById(R.id.mathView);
                BufferedReader reader6 = null;

                try {
                    reader6 = new BufferedReader(
                            new InputStreamReader(context.getAssets().open(explanation_eqn)));

                    String mLine5 = "";
                    String mainquestion = "";
                    while ((mLine5 = reader6.readLine()) != null) {

                        if (mLine5.trim().length() > 0)
                            mainquestion = mainquestion + mLine5.replace("\\", "");

                    }

                    // Equation text joined from non-blank lines, backslashes removed.
                    mathView6.setText(mainquestion);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader6 != null) {
                        try {
                            reader6.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    imageView6.setImageBitmap(getBitmapFromAsset(explanation_img));
                } catch (IOException e) {
                    imageView6.setImageResource(R.drawable.ic_launcher);  //or blank image
                }

                break;

            default:
                break;
        }


        // Fills the question header and body last, after all stubs were inflated and the option
        // list was wired.
        if (qType == 1) {

            if (q_meta_parent != null && parent_first_digit == 3) {

                TextView tvQuestionNo = (TextView) itemViewImage.findViewById(R.id.tvQuestionno);
                final Button btnComprehension = (Button) itemViewImage.findViewById(R.id.btnComprehensionOpen);
                // The header carries the page number, which is why the text and equation bodies
                // below omit it on comprehension pages.
                tvQuestionNo.setText("Q " + (position + 1) + " ");

                btnComprehension.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {

                        // Disables the button so repeated taps cannot stack dialogs. onCancel
                        // below re-enables it.
                        v.setEnabled(false);
                        // The dialog is built on the navigation activity stored in
                        // TestONNavigation.self with the PauseDialog style, not on the page's
                        // context.
                        final Dialog dialog = new Dialog(TestONNavigation.self, R.style.PauseDialog);
                        // Window features must be requested before setContentView, which is why
                        // these calls come first.
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        if (Build.VERSION.SDK_INT >= 20) {
                            dialog.getWindow().requestFeature(11);
                        }
                        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                        // Shows the dialog against the right edge, centred vertically, using the
                        // PauseDialogAnimation style for its enter and exit.
                        dialog.getWindow().getAttributes().gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        dialog.setContentView(R.layout.comprehension);

                        // The dialog layout holds one ViewStub. It is inflated at most once per
                        // dialog, since each tap builds a new dialog.
                        ViewStub compDialog = (ViewStub) dialog.findViewById(R.id.vsComprehension);
                        View compView;

                        // The description type, text, image and equation all come from this
                        // page's passage, the first comprehension question.
                        switch (ques_data.get(position).getComprehensionQuestions().get(0).getMetadata().getQuestionDescType()) {
                            case 1:   //Q- text
                                compDialog.setLayoutResource(R.layout.text_only);
                                compView = compDialog.inflate();
                                TextView tvQuestionnoq1 = (TextView) compView.findViewById(R.id.tvQuestionno);
                                TextView tvQuestiont = (TextView) compView.findViewById(R.id.tvQuestion);
                                // The dialog shows the page's own number, position + 1.
                                tvQuestionnoq1.setText("Q " + (position + 1) + " ");

                                String htmlquestion9 = ques_data.get(position).getComprehensionQuestions().get(0).getQuestionText();
                                tvQuestiont.setText(Html.fromHtml(htmlquestion9));

                                break;

                            case 2:   //Q- img
                                compDialog.setLayoutResource(R.layout.image_only);
                                compView = compDialog.inflate();
                                TextView tvQuestionnoq2 = (TextView) compView.findViewById(R.id.tvQuestionno);

                                tvQuestionnoq2.setText("Q " + (position + 1) + " ");

                                ImageView imageViewq2 = (ImageView) compView.findViewById(R.id.imageView);
                                imageViewq2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final Dialog myDialog = new Dialog((v.getRootView().getContext()));
                                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                                        View view = inflater.inflate(R.layout.image_zoom_layout, null);
                                        myDialog.setContentView(view);
                                        ImageView imagePreview = (ImageView) view.findViewById(R.id.iv_preview_image);
                                        try {
                                            // The zoom dialog reloads the comprehension question's
                                            // image, not the page question's.
                                            imagePreview.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
                                            myDialog.show();
                                        } catch (IOException e) {
                                        }

                                    }
                                });

                                try {
                                    imageViewq2.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
                                } catch (IOException e) {
                                }

                                break;

                            case 3://Q- eq
                                compDialog.setLayoutResource(R.layout.equation_only);
                                compView = compDialog.inflate();
                                TextView tvQuestionno = (TextView) compView.findViewById(R.id.tvQuestionno);
                                tvQuestionno.setText("Q " + (position + 1) + " ");

                                MathView mathView = (MathView) compView.findViewById(R.id.mathView);

                                BufferedReader readerX = null;

                                try {

                                    readerX = new BufferedReader(
                                            new InputStreamReader(context.getAssets().open(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionEqn())));

                                    String mLine = "";
                                    String mainquestion = "";
                                    // Same joining rule as elsewhere: blank lines skipped,
                                    // backslashes stripped, no separators.
                                    while ((mLine = readerX.readLine()) != null) {
                                        if (mLine.trim().length() > 0)
                                            mainquestion = mainquestion + mLine.replace("\\", "");
                                    }

                                    mathView.setText(mainquestion);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (readerX != null) {
                                        try {
                                            readerX.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                break;

                            case 4:   //Q- text imgs

                                compDialog.setLayoutResource(R.layout.text_image);
                                compView = compDialog.inflate();
                                TextView tvQuestionnoq4 = (TextView) compView.findViewById(R.id.tvQuestionno);

                                tvQuestionnoq4.setText("Q " + (position + 1) + " ");

                                TextView tvQuestionq4 = (TextView) compView.findViewById(R.id.tvQuestion);
                                String htmlquestion = ques_data.get(position).getComprehensionQuestions().get(0).getQuestionText();
                                tvQuestionq4.setText(Html.fromHtml(htmlquestion));

                                ImageView imageViewq4 = (ImageView) compView.findViewById(R.id.imageView);
                                imageViewq4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final Dialog myDialog = new Dialog((v.getRootView().getContext()));
                                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                                        View view = inflater.inflate(R.layout.image_zoom_layout, null);
                                        myDialog.setContentView(view);
                                        ImageView imagePreview = (ImageView) view.findViewById(R.id.iv_preview_image);
                                        try {
                                            imagePreview.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
                                            myDialog.show();
                                        } catch (IOException e) {
                                        }

                                    }
                                });
                                try {
                                    imageViewq4.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                break;

                            case 5:   //Q- text eq
                                compDialog.setLayoutResource(R.layout.text_equation);
                                compView = compDialog.inflate();
                                TextView tvQuestionnoq5 = (TextView) compView.findViewById(R.id.tvQuestionno);
                                tvQuestionnoq5.setText("Q " + (position + 1) + " ");

                                TextView tvQuestiontq5 = (TextView) compView.findViewById(R.id.tvQuestion);
                                String txt_imgeq = ques_data.get(position).getComprehensionQuestions().get(0).getQuestionText();
                                tvQuestiontq5.setText(Html.fromHtml(txt_imgeq));

                                MathView mathViewq5 = (MathView) compView.findViewById(R.id.mathView);

                                BufferedReader readerXX = null;

                                try {

                                    readerXX = new BufferedReader(
                                            new InputStreamReader(context.getAssets().open(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionEqn())));

                                    String mLine = "";
                                    String mainquestion = "";
                                    while ((mLine = readerXX.readLine()) != null) {
                                        if (mLine.trim().length() > 0)
                                            mainquestion = mainquestion + mLine.replace("\\", "");
                                    }

                                    mathViewq5.setText(mainquestion);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (readerXX != null) {
                                        try {
                                            readerXX.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }
                                break;
                            // Case 7 appears before case 6. Order does not matter in a switch.
                            case 7:   //Q- text img eq
                                compDialog.setLayoutResource(R.layout.text_image_equation);
                                compView = compDialog.inflate();
                                TextView tvQuestionnoq6 = (TextView) compView.findViewById(R.id.tvQuestionno);
                                tvQuestionnoq6.setText("Q " + (position + 1) + " ");

                                TextView tvQuestiontq = (TextView) compView.findViewById(R.id.tvQuestion);
                                String htmlquestion6 = ques_data.get(position).getComprehensionQuestions().get(0).getQuestionText();
                                tvQuestiontq.setText(Html.fromHtml(htmlquestion6));

                                ImageView imageView7 = (ImageView) compView.findViewById(R.id.imageView);
                                imageView7.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final Dialog myDialog = new Dialog((v.getRootView().getContext()));
                                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                                        View view = inflater.inflate(R.layout.image_zoom_layout, null);
                                        myDialog.setContentView(view);
                                        ImageView imagePreview = (ImageView) view.findViewById(R.id.iv_preview_image);
                                        try {
                                            imagePreview.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
                                            myDialog.show();
                                        } catch (IOException e) {
                                        }

                                    }
                                });

                                MathView mathViewq6 = (MathView) compView.findViewById(R.id.mathView);

                                BufferedReader readerXXq6 = null;

                                try {

                                    readerXXq6 = new BufferedReader(
                                            new InputStreamReader(context.getAssets().open(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionEqn())));

                                    String mLine = "";
                                    String mainquestion = "";
                                    while ((mLine = readerXXq6.readLine()) != null) {
                                        if (mLine.trim().length() > 0)
                                            mainquestion = mainquestion + mLine.replace("\\", "");
                                    }

                                    mathViewq6.setText(mainquestion);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (readerXXq6 != null) {
                                        try {
                                            readerXXq6.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }
                                try {
                                    // An exception here is swallowed and leaves the image view
                                    // empty.
                                    imageView7.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
                                } catch (IOException e) {
                                }
                                break;


                            case 6:   //Q- img eq
                                compDialog.setLayoutResource(R.layout.image_equation);
                                compView = compDialog.inflate();
                                TextView tvQuestionnoq7 = (TextView) compView.findViewById(R.id.tvQuestionno);

                                tvQuestionnoq7.setText("Q " + (position + 1) + " ");


                                ImageView imageViewq7 = (ImageView) compView.findViewById(R.id.imageView);
                                imageViewq7.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final Dialog myDialog = new Dialog((v.getRootView().getContext()));
                                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                                        View view = inflater.inflate(R.layout.image_zoom_layout, null);
                                        myDialog.setContentView(view);
                                        ImageView imagePreview = (ImageView) view.findViewById(R.id.iv_preview_image);
                                        try {
                                            imagePreview.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
                                            myDialog.show();
                                        } catch (IOException e) {
                                        }

                                    }
                                });


                                try {
                                    imageViewq7.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
                                } catch (IOException e) {
                                }

                                MathView mathViewq7 = (MathView) compView.findViewById(R.id.mathView);

                                BufferedReader readerXXq7 = null;

                                try {

                                    readerXXq7 = new BufferedReader(
                                            new InputStreamReader(context.getAssets().open(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionEqn())));

                                    String mLine = "";
                                    String mainquestion = "";
                                    while ((mLine = readerXXq7.readLine()) != null) {
                                        if (mLine.trim().length() > 0)
                                            mainquestion = mainquestion + mLine.replace("\\", "");
                                    }

                                    mathViewq7.setText(mainquestion);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (readerXXq7 != null) {
                                        try {
                                            readerXXq7.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }

                                break;


                            // Other description types leave the stub uninflated, so the dialog
                            // shows only what R.layout.comprehension itself contains.
                            default:
                                break;
                        }

                        // The close control belongs to the dialog layout, not to the inflated stub
                        // content.
                        final ImageView btnclose = (ImageView) dialog.findViewById(R.id.btnComprehensionClose);

                        btnclose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });

                        // Runs for the close button and for any other cancel, such as the back
                        // key, so the button is always re-enabled.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                v.setEnabled(true);
                            }

                        });
                        dialog.show();
                    }
                });

            }

            // The question body is filled from the page question itself, using the layout chosen
            // for qDescType earlier.
            switch (qDescType) {

                case 1:   //Q- text
                    // Case 1 searches inside the inflated question layout, while the other cases
                    // search the whole page from itemView.
                    final TextView tvQuestionno1 = (TextView) itemViewText.findViewById(R.id.tvQuestionno);
                    final TextView tvQuestion = (TextView) itemViewText.findViewById(R.id.tvQuestion);
                    // On comprehension pages the header already shows "Q n", so the body shows
                    // only "Q ".
                    if (parent_first_digit == 3) {
                        tvQuestionno1.setText("Q ");
                    } else {
                        tvQuestionno1.setText("Q " + (position + 1) + " ");
                    }

                    String htmlquestion = ques_data.get(position).getQuestionText();
                    tvQuestion.setText(Html.fromHtml(htmlquestion));

                    break;

                case 2:   //Q- img
                    TextView tvQuestionno2 = (TextView) itemView.findViewById(R.id.tvQuestionno);
                    tvQuestionno2.setText("Q " + (position + 1) + " ");
                    // Shows this question's image and sets up its tap-to-zoom dialog.
                    showQuestionImage((ImageView) itemView.findViewById(R.id.imageView), position);

                    break;

                case 3://Q- eq
                    MathView mathView = (MathView) itemView.findViewById(R.id.mathView);

                    BufferedReader readerXX = null;

                    try {

                        readerXX = new BufferedReader(
                                new InputStreamReader(context.getAssets().open(ques_data.get(position).getQuestionEqn())));

                        String mLine = "";
                        String mainquestion = "";
                        while ((mLine = readerXX.readLine()) != null) {
                            if (mLine.trim().length() > 0)
                                mainquestion = mainquestion + mLine.replace("\\", "");
                        }
                        // The label goes inside the MathView text. For position 4 outside a
                        // comprehension page it becomes "Q 5  " followed by the equation, with two
                        // spaces.
                        if (parent_first_digit == 3) {
                            mainquestion = "Q " + " " + mainquestion;
                        } else {
                            mainquestion = "Q " + (position + 1) + " " + " " + mainquestion;
                        }
                        mathView.setText(mainquestion);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (readerXX != null) {
                            try {
                                readerXX.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }

                    break;

                case 4:   //Q- text imgs

                    TextView tvQuestionno4 = (TextView) itemView.findViewById(R.id.tvQuestionno);

                    tvQuestionno4.setText("Q " + (position + 1) + " ");

                    TextView tvQuestion4 = (TextView) itemView.findViewById(R.id.tvQuestion);

                    showQuestionImage((ImageView) itemView.findViewById(R.id.imageView), position);


                    String htmlquestion4 = ques_data.get(position).getQuestionText();

                    tvQuestion4.setText(Html.fromHtml(htmlquestion4));
                    break;

                case 5:      //Q- text eq

                    // The variable holds the tvQuestion view. It receives the question text, while
                    // the number goes into the MathView text below.
                    TextView tvQuestionno5 = (TextView) itemView.findViewById(R.id.tvQuestion);
                    tvQuestionno5.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
                    MathView mathView5 = (MathView) itemView.findViewById(R.id.mathView);

                    BufferedReader reader5 = null;

                    try {

                        reader5 = new BufferedReader(
                                new InputStreamReader(context.getAssets().open(ques_data.get(position).getQuestionEqn())));

                        String mLine5 = "";
                        String mainquestion = "";
                        while ((mLine5 = reader5.readLine()) != null) {
                            if (mLine5.trim().length() > 0)
                                mainquestion = mainquestion + mLine5.replace("\\", "");
                        }
                        // Numbered whether or not the page has comprehension questions. For
                        // position 0 the text starts "Q 1 ".
                        mathView5.setText("Q " + (position + 1) + " " + mainquestion);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (reader5 != null) {
                            try {
                                reader5.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }

                    break;


                case 6:      //Q- img eq
                    // Image-plus-equation body: image with zoom, then the numbered equation.
                    showQuestionImage((ImageView) itemView.findViewById(R.id.imageView), position);
                    MathView mathView6 = (MathView) itemView.findViewById(R.id.mathView);

                    BufferedReader reader6 = null;

                    try {

                        reader6 = new BufferedReader(
                                new InputStreamReader(context.getAssets().open(ques_data.get(position).getQuestionEqn())));

                        String mLine6 = "";
                        String mainquestion = "";
                        while ((mLine6 = reader6.readLine()) != null) {
                            if (mLine6.trim().length() > 0)
                                mainquestion = mainquestion + mLine6.replace("\\", "");
                        }
                        mathView6.setText("Q " + (position + 1) + " " + mainquestion);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (reader6 != null) {
                            try {
                                reader6.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    break;

                case 7:      //Q- text img eq
                    // Text, zoomable image and numbered equation, filled in that order.
                    TextView tvQuestion7 = (TextView) itemView.findViewById(R.id.tvQuestion);
                    tvQuestion7.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
                    showQuestionImage((ImageView) itemView.findViewById(R.id.imageView), position);
                    MathView mathView7 = (MathView) itemView.findViewById(R.id.mathView);

                    BufferedReader reader7 = null;

                    try {

                        reader7 = new BufferedReader(
                                new InputStreamReader(context.getAssets().open(ques_data.get(position).getQuestionEqn())));

                        String mLine7 = "";
                        String mainquestion = "";
                        while ((mLine7 = reader7.readLine()) != null) {
                            if (mLine7.trim().length() > 0)
                                mainquestion = mainquestion + mLine7.replace("\\", "");
                        }
                        mathView7.setText("Q " + (position + 1) + " " + mainquestion);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (reader7 != null) {
                            try {
                                reader7.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    break;


                default:
                    // Unknown description types hide both the comprehension and question areas.
                    stubComprehension.setVisibility(View.GONE);
                    stubQuestion.setVisibility(View.GONE);
                    break;
            }

        } else if (qType == 2) {
            // itemViewImage holds the inflated mtc_fragment for qType 2.
            TextView qno = (TextView) itemViewImage.findViewById(R.id.tvQuestionno);
            TextView mtcQuestion = (TextView) itemViewImage.findViewById(R.id.tv_mtc_question);
            TableLayout mtcTable1 = (TableLayout) itemViewImage.findViewById(R.id.lay_mtc_table1);
            TableLayout mtcTable2 = (TableLayout) itemViewImage.findViewById(R.id.lay_mtc_table2);
            qno.setText("Q " + (position + 1) + " ");
            mtcQuestion.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
            // Option 0 supplies the left column and option 1 the right, each as tab-separated
            // entries. split drops trailing empty entries, so "A\tB\t" yields 2 rows.
            String lhsOptions = ques_data.get(position).getOption(0);
            String rhsOptions = ques_data.get(position).getOption(1);
            List<String> lhsItems = Arrays.asList(lhsOptions.split("\t"));
            List<String> rhsItems = Arrays.asList(rhsOptions.split("\t"));
            // Each left entry becomes a row numbered from 1: "1. ", "2. ", and so on. Its text is
            // rendered from HTML and wraps up to 3 lines.
            for (int i = 0; i < lhsItems.size(); i++) {
                TableRow tableRow = new TableRow(context);
                TableRow.LayoutParams parms = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                LinearLayout layout = new LinearLayout(context);
                layout.setLayoutParams(parms);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                tableRow.setLayoutParams(parms);
                TextView leftSideNum = new TextView(context);
                TextView leftSideItem = new TextView(context);
                leftSideNum.setLayoutParams(parms);
                leftSideNum.setTextColor(context.getResources().getColor(android.R.color.black));
                leftSideItem.setLayoutParams(parms);
                leftSideItem.setTextColor(context.getResources().getColor(android.R.color.black));
                leftSideItem.setSingleLine(false);
                leftSideItem.setMaxLines(3);
                leftSideNum.setText((i + 1) + ". ");
                leftSideItem.setText(Html.fromHtml(lhsItems.get(i)));
                layout.addView(leftSideNum);
                layout.addView(leftSideItem);
                tableRow.addView(layout);
                // Inserting at index i keeps rows in source order, ahead of any rows the table
                // layout already defines.
                mtcTable1.addView(tableRow, i);
            }
            // right-hand items are labelled a., b., c., ...
            int j = 97;
            // Right entries get letter labels. Past 26 entries the label runs on beyond 'z', so
            // entry 27 gets "{. ".
            for (int i = 0; i < rhsItems.size(); i++) {
                TableRow tableRow = new TableRow(context);
                TableRow.LayoutParams parms = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                LinearLayout layout = new LinearLayout(context);
                layout.setLayoutParams(parms);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                tableRow.setLayoutParams(parms);
                TextView rightSideNum = new TextView(context);
                TextView rightSideItem = new TextView(context);
                rightSideNum.setLayoutParams(parms);
                rightSideNum.setTextColor(context.getResources().getColor(android.R.color.black));
                rightSideItem.setLayoutParams(parms);
                rightSideItem.setSingleLine(false);
                rightSideItem.setTextColor(context.getResources().getColor(android.R.color.black));
                rightSideItem.setMaxLines(3);
                rightSideNum.setText((char) j + ". ");
                rightSideItem.setText(Html.fromHtml(rhsItems.get(i)));
                layout.addView(rightSideNum);
                layout.addView(rightSideItem);
                tableRow.addView(layout);
                j++;
                mtcTable2.addView(tableRow, i);
            }


        }

        // The page root is attached before being returned, because isViewFromObject matches the
        // attached view against this returned key.
        container.addView(itemView);

        return itemView;

    }

    /**
     * Sets the list's height to the sum of its rows so it can be shown unscrolled inside a
     * ScrollView. Example: 4 rows of 60 px, padding 10 + 10 and 2 px dividers give 20 + 4 × (60 +
     * 50) + 2 × 3 = 466 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // Padding is counted once, then each row adds its own height.
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Builds each row fresh through the adapter, with no recycled view, just to measure
            // it.
            View listItem = listAdapter.getView(i, null, listView);
            // Rows that are ViewGroups get WRAP_CONTENT list parameters so they are measured at
            // their content size.
            if (listItem instanceof ViewGroup) {
                listItem.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }
            // measure(0, 0) measures with unspecified width and height, so text rows are measured
            // unwrapped at their natural size.
            listItem.measure(0, 0);
            // A fixed 50 px is added per row on top of its measured height.
            totalHeight += listItem.getMeasuredHeight() + 50;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. With an empty adapter the count term is -1,
        // so the height becomes the padding minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Shows the question's image in imageView, and opens it full size in a dialog on a tap.
     */
    private void showQuestionImage(ImageView imageView, final int position) {
        // Each tap builds a new titleless dialog and decodes the same question image again.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog myDialog = new Dialog((v.getRootView().getContext()));
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                View view = inflater.inflate(R.layout.image_zoom_layout, null);
                myDialog.setContentView(view);
                ImageView imagePreview = (ImageView) view.findViewById(R.id.iv_preview_image);
                try {
                    // Only an exception from getBitmapFromAsset skips show(). Because missing
                    // assets fall back to the icon, that means only a failed stream close.
                    imagePreview.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getQuestionImage()));
                    myDialog.show();
                } catch (IOException e) {
                }

            }
        });
        try {
            // Fills the in-page image. Failures are swallowed, leaving the view as its layout
            // defines it.
            imageView.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getQuestionImage()));
        } catch (IOException e) {
        }
    }

    /**
     * Decodes the named asset into a Bitmap and falls back to the launcher icon when the asset
     * cannot be opened. The only exception it lets out is an IOException from closing the stream.
     */
    private Bitmap getBitmapFromAsset(String strName) throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            // BitmapFactory.decodeStream returns null for data it cannot decode, and that null is
            // returned as is.
            bitmap = BitmapFactory.decodeStream(istr);

        } catch (IOException e) {
            e.printStackTrace();
            // Opening failures, such as a missing file, are logged and replaced by the launcher
            // icon rather than rethrown.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        } finally {
            if (istr != null) {
                // The stream is closed on both paths. A close failure escapes as IOException,
                // which callers catch.
                istr.close();
            }
        }

        return bitmap;
    }

}
