/*
 * Builds one scrollable page per practice question for a ViewPager, reading every question from
 * the static ques_data list that other classes also read. instantiateItem inflates a page layout,
 * picks layouts for its ViewStubs from numeric type codes in each question's metadata, fills them
 * with HTML text, asset images and asset equation files, and wires tap handlers that open images
 * in a zoom dialog. Tapping an answer stores it on the bean, then swaps in a fresh adapter so
 * every page is rebuilt with the explanation and solution shown, and it updates the attempt
 * counters held in PrQuestion. Most instance fields are scratch state rewritten on each page
 * build.
 */
package com.sydafen.practicetest;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sydafen.csfoundation.SydafenApplication;
import com.sydafen.csfoundation.R;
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

/**
 * A PagerAdapter whose pages are built entirely inside instantiateItem. Because the ViewPager also
 * builds neighbouring pages, the inflated_* fields, sol_data, lvAnswerOptionList and the parent
 * digits end up describing whichever page was built last, not necessarily the visible one; code
 * that runs later, such as tap listeners, reads per-page values from captured locals or from
 * ques_data instead.
 */
public class PracticeQuesPagerAdapter extends PagerAdapter
{
    ListView lv;

    Context context;

    /**
     * Static and shared by every instance: each constructor that takes a list replaces it, and
     * getCount, instantiateItem and the click listener all index it by pager position, so page n
     * shows ques_data.get(n).
     */
    public static List<QuestionBean> ques_data;
    public static boolean                             isReset             = false;
    /**
     * Static; set at the start of each instantiateItem to the pager's current item, which can
     * differ from the position being built when a neighbouring page is instantiated.
     */
    public static int                                 questionSelected;
    /**
     * Static; written only when the page being built has comprehension questions, taking the
     * passage's question type, and otherwise keeps its previous value.
     */
    public static int                                 questionType;
    /**
     * Reassigned on every page build, so after the pager builds several pages this points at the
     * list of the last page built.
     */
    public ListView                                   lvAnswerOptionList;
    /**
     * Assigned only when the page being built has at least one answer option; otherwise it keeps
     * the adapter of an earlier page.
     */
    public PracAnsListAdapter                         answerOptionAdapter;
    public List<Object>                               arrList;
    /**
     * Holds the replacement adapter created when an answer is tapped, which is then set on the
     * ViewPager in place of this one.
     */
    public PagerAdapter                               pradapter;
    private List<String>                              data;
    /**
     * Created empty by the list constructor.
     */
    HashMap<Boolean, List<ListViewItem>>              hashList;
    /**
     * country, population, rank and q_id are set only by the array constructor; rank refers to the
     * same array as q_id.
     */
    String[]                                          country;
    String[]                                          population;
    String[]                                          rank;
    int[]                                             flag;
    String[]                                          q_id;
    ViewPager                                         viewPager           = null;
    /**
     * Set to the position of the page being built.
     */
    int                                               q_count;
    /**
     * Question type of the page's comprehension passage, or 0 when the page has none; a value of 3
     * switches on the comprehension bar and changes how the question number is shown.
     */
    int                                               parent_first_digit  = 0;
    /**
     * Updated only when the page has comprehension questions and never reset, so it can hold a
     * previous page's value.
     */
    int                                               parent_sec_digit    = 0;
    /**
     * Filled by the list constructor with one entry per question, each starting at 0.
     */
    HashMap<Integer, Integer>                         ans_hash            = new HashMap<Integer, Integer>();
    ViewStub                                          stub_explanation    = null;
    QuestionMetadata                                  q_meta_parent       = null;
    /**
     * Option text, or asset name, of the correct answer; reassigned only for pages whose q_type is
     * not 2 and read by the solution binding in the same build.
     */
    String                                            sol_data            = "";
    View                                              inflated_ques       = null;
    View                                              inflated_comp       = null;
    View                                              inflated_ans        = null;
    View                                              inflated_mtc_ques   = null;
    View                                              inflated_expl       = null;
    View                                              inflated_solution   = null;
    /**
     * One format code per answer slot, read from getOption1 to getOption7 of the question
     * metadata; codes 1, 2 and 3 become list item types 0, 1 and 2, and any other code drops that
     * slot.
     */
    int[]                                             opt_digit           = new int[7];
    /**
     * Refreshed at the start of each instantiateItem; every zoom dialog listener inflates through
     * this field, so a tap is handled only after at least one page has been built.
     */
    LayoutInflater                                    inflater;

    /**
     * Stores the list in the static field, so every other instance sees it too, and seeds ans_hash
     * with 0 for each index; ques_data must be non-null because its size is read here.
     */
    public PracticeQuesPagerAdapter(final Context context, final List<QuestionBean> ques_data,
            final ViewPager viewPager)
    {
        this.context = context;
        PracticeQuesPagerAdapter.ques_data = ques_data;
        this.viewPager = viewPager;

        this.hashList = new HashMap<Boolean, List<ListViewItem>>();

        for (int i = 0; i < ques_data.size(); i++)
        {
            ans_hash.put(i, 0);

        }

    }

    /**
     * Keeps the arrays and context only; ques_data and viewPager are left as they were, and
     * getCount still reads the static list.
     */
    public PracticeQuesPagerAdapter(final Context context, final String[] q_id,
            final String[] country, final String[] population) {
        this.context = context;

        this.q_id = q_id;
        this.rank = q_id;
        this.country = country;
        this.population = population;

    }

    /**
     * Page count follows the static list, so a list replaced by another instance's constructor
     * changes the count here as well.
     */
    @Override
    public int getCount()
    {

        return PracticeQuesPagerAdapter.ques_data.size();
    }

    /**
     * Compares by identity; the cast assumes the key returned by instantiateItem is a ScrollView,
     * which holds when the practice_viewpager_item root is one.
     */
    @Override
    public boolean isViewFromObject(final View view, final Object object)
    {
        return view == ((ScrollView) object);
    }

    /**
     * Removes the page view that instantiateItem added; it casts the key to ScrollView just as
     * isViewFromObject does.
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position,
            final Object object)
    {
        ((ViewPager) container).removeView((ScrollView) object);
    }

    /**
     * Builds the page at position in a fixed order: read metadata, choose layouts for every stub,
     * inflate the stubs, bind answers, explanation, solution and question body, then set
     * explanation and solution visibility and add the page to the container. A stub's layout must
     * be chosen before it is inflated, and each ViewStub can be inflated only once, since
     * inflating removes it from its parent.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {

        List<QuestionBean> cmp_question_bean = null;
        ViewStub stub_solution;
        QuestionMetadata q_meta;
        int q_desc_type;
        int q_type;
        // Read before anything else so it reflects the pager's state when this build started.
        questionSelected = this.viewPager.getCurrentItem();
        q_count = position;

        q_meta = ques_data.get(position).getMetadata();
        // Non-null when the question belongs to a comprehension passage; the passage's own
        // description comes from the first entry in this list.
        cmp_question_bean = ques_data.get(position).getComprehensionQuestions();

        if (null != cmp_question_bean)
        {
            // get(0) requires a non-empty comprehension list; the first question's metadata
            // supplies the passage type and description type.
            q_meta_parent = cmp_question_bean.get(0).getMetadata();
            parent_first_digit = q_meta_parent.getQuestionType();

            this.questionType = q_meta_parent.getQuestionType();

            parent_sec_digit = q_meta_parent.getQuestionDescType();
        }
        else
        {
            // Clearing these keeps the previous page's comprehension state from switching on the
            // comprehension bar for a plain question.
            q_meta_parent = null;
            parent_first_digit = 0;
        }


        q_type = q_meta.getQuestionType();

        q_desc_type = q_meta.getQuestionDescType();

        // option types
        opt_digit[0] = q_meta.getOption1();
        opt_digit[1] = q_meta.getOption2();
        opt_digit[2] = q_meta.getOption3();
        opt_digit[3] = q_meta.getOption4();
        opt_digit[4] = q_meta.getOption5();
        opt_digit[5] = q_meta.getOption6();
        opt_digit[6] = q_meta.getOption7();

        // Stored in the field because the image zoom listeners created below inflate through it
        // when tapped.
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false; the finished page is added to the container explicitly at the end
        // of this method.
        final View itemView = inflater.inflate(
                R.layout.practice_viewpager_item, container, false);

        ViewStub stub = (ViewStub) itemView.findViewById(R.id.stub_ques);
        // Both lookups return the same stub, R.id.stub_ques; it gets either a question layout or
        // the match layout depending on q_type, and only one of the two names is inflated per
        // page.
        ViewStub stub_mtcques = (ViewStub) itemView.findViewById(R.id.stub_ques);

        ViewStub stub_comp_ques = null;

        if (null != cmp_question_bean)
        {
            // Looked up only for comprehension questions; for plain questions stub_comp_ques stays
            // null.
            stub_comp_ques = (ViewStub) itemView.findViewById(R.id.stub_compre_ques);

        }
        final ViewStub stub_ans = (ViewStub) itemView.findViewById(R.id.stub_ans);
        // The answers layout is fixed; the option rows are supplied later through the list
        // adapter.
        stub_ans.setLayoutResource(R.layout.answers_layout);

        // Both stubs are inflated for every page; their visibility is decided at the end of this
        // method.
        stub_explanation = (ViewStub) itemView.findViewById(R.id.stub_explanation);
        stub_solution = (ViewStub) itemView.findViewById(R.id.stub_solution);

        /************************/
        final String exp_txt = ques_data.get(position).getExplanationText();

        final String exp_img = ques_data.get(position).getExplanationImage();

        final String exp_eqn = ques_data.get(position).getExplanationEqn();

        // The correct option number is 1-based while getOption takes a 0-based index, so
        // correct_ans 3 reads getOption(2).
        final int correct_ans = ques_data.get(position).getCorrectOption();
        // the solution is shown in the format of the first option
        final int sol_type = ques_data.get(position).getMetadata().getOption1();

        // Match questions (q_type 2) skip this, leaving sol_data as the previous build set it.
        if (q_type != 2)
        {
            sol_data = ques_data.get(position).getOption(correct_ans - 1);
        }

        // Each flag tests only the length, so an empty string marks the part as absent; these
        // getters must return non-null strings.
        final boolean flag_expl = exp_txt.length() > 0;

        final boolean flag_eqn = exp_eqn.length() > 0;

        final boolean flag_img = exp_img.length() > 0;

        // explanation layout: 0 text, 1 image, 2 equation, 3 text+image,
        // 4 text+equation, 5 image+equation, 6 text+image+equation
        int exp_type = -1;

        // The checks run from the three-part combination down to single parts, so the first match
        // is the richest layout. Example: text and equation without an image fails case 6, fails
        // case 5 because flag_img is false, and matches text_equation with exp_type 4.
        if (flag_expl && flag_img && flag_eqn)
        {
            stub_explanation.setLayoutResource(R.layout.text_image_equation);
            exp_type = 6;

        }
        else if (flag_img == true && flag_eqn == true)
        {
            stub_explanation.setLayoutResource(R.layout.image_equation);
            exp_type = 5;

        }
        else if (flag_expl == true && flag_eqn == true)
        {
            stub_explanation.setLayoutResource(R.layout.text_equation);
            exp_type = 4;
        }
        else if (flag_expl == true && flag_img == true)
        {
            stub_explanation.setLayoutResource(R.layout.text_image);
            exp_type = 3;
        }
        else if (flag_eqn == true)
        {
            stub_explanation.setLayoutResource(R.layout.equation_only);
            exp_type = 2;

        }
        else if (flag_img == true)
        {
            stub_explanation.setLayoutResource(R.layout.image_only);
            exp_type = 1;

        }
        else if (flag_expl == true)
        {
            stub_explanation.setLayoutResource(R.layout.text_only);
            exp_type = 0;

        }
        else
        {

            // With no explanation parts the stub still gets text_only so inflated_expl belongs to
            // this page; exp_type -1 matches no case in the binding switch below, so the layout
            // keeps its default content.
            stub_explanation.setLayoutResource(R.layout.text_only);
            exp_type = -1;
        }

        /*** inflate Explanation_layout ***/
        this.inflated_expl = stub_explanation.inflate();

        // solution type: 1 text, 2 image, 3 equation
        switch (sol_type)
        {
            // Codes follow opt_digit: 1 text, 2 image, 3 equation; the solution takes the first
            // option's format.
            case 1:
                stub_solution.setLayoutResource(R.layout.text_only);
                this.inflated_solution = stub_solution.inflate();
                break;
            case 2:
                stub_solution.setLayoutResource(R.layout.image_only);
                this.inflated_solution = stub_solution.inflate();
                break;
            case 3:
                stub_solution.setLayoutResource(R.layout.equation_only);
                this.inflated_solution = stub_solution.inflate();
                break;
            default:
                // As with the explanation, an empty text_only keeps inflated_solution this page's.
                stub_solution.setLayoutResource(R.layout.text_only);
                this.inflated_solution = stub_solution.inflate();
                break;
        }

        /******************************************************************************/
        if (q_type == 1)
        {
            // The comprehension bar with its open button is used only when the passage type is 3.
            if ((null != q_meta_parent) && parent_first_digit == 3)
            {
                stub_comp_ques.setLayoutResource(R.layout.comp_button_only);
            }

            // Description codes 1 to 7 map to text, image, equation and their combinations in the
            // same order the binding switch further down expects; any other code hides the
            // question stub.
            switch (q_desc_type)
            {
                case 1:

                    stub.setLayoutResource(R.layout.text_only);
                    break;

                case 2:
                    stub.setLayoutResource(R.layout.image_only);
                    break;

                case 3:
                    stub.setLayoutResource(R.layout.equation_only);
                    break;

                case 4:
                    stub.setLayoutResource(R.layout.text_image);
                    break;

                case 5:
                    stub.setLayoutResource(R.layout.text_equation);
                    break;

                case 6:
                    stub.setLayoutResource(R.layout.image_equation);
                    break;

                case 7:
                    stub.setLayoutResource(R.layout.text_image_equation);
                    break;

                default:

                    stub.setVisibility(View.GONE);
                    break;
            }
        }

        if (q_type == 2)
        {
            // Match-the-column questions reuse the question stub with the table layout.
            stub_mtcques.setLayoutResource(R.layout.mtc_fragment); // Change
            // Layout
        }

        // This local list shadows the arrList field. Options are added in slot order and skipped
        // slots leave no gap, so a list position equals the option index only while no earlier
        // slot is skipped; codes 1, 1, 0, 1 give items for options 0, 1 and 3 at list positions 0,
        // 1 and 2.
        final List<ListViewItem> arrList = new ArrayList<ListViewItem>();

        for (int i = 0; i < 7; i++)
        {
            switch (opt_digit[i])
            {
                case 1:
                    arrList.add(new ListViewItem(ques_data.get(position).getOption(i),
                            0));
                    break;
                case 2:
                    arrList.add(new ListViewItem(ques_data.get(position).getOption(i),
                            1));
                    break;
                case 3:
                    arrList.add(new ListViewItem(ques_data.get(position).getOption(i),
                            2));
                    break;
                default:
                    break;
            }
        }
        // For match questions the option list is rebuilt: one entry per tab-separated part of
        // option 0, each showing option 4's text with item type 3. Example: option 0 "A\tB\tC"
        // yields three rows, all carrying option 4.
        if (q_type == 2)
        {
            final String matches[] = ques_data.get(position).getOption(
                    0).split("\t");
            arrList.clear();
            for (int i = 0; i < matches.length; i++)
            {
                arrList.add(new ListViewItem(ques_data.get(position).getOption(
                        4), 3));
            }
        }

        // Stubs are inflated only after every layout resource above is set; the comprehension bar
        // is inflated only for passage type 3.
        if (q_type == 1)
        {
            if (parent_first_digit == 3)
            {
                this.inflated_comp = stub_comp_ques.inflate();
            }

            this.inflated_ques = stub.inflate();
            this.inflated_ans = stub_ans.inflate();
        }
        else if (q_type == 2)
        {
            this.inflated_mtc_ques = stub_mtcques.inflate();
            this.inflated_ans = stub_ans.inflate();

        }
        else
        {
            // Any q_type other than 1 or 2 inflates the comprehension, question and answer stubs
            // together; stub_comp_ques is non-null only when the bean has comprehension questions.
            this.inflated_comp = stub_comp_ques.inflate();
            this.inflated_ques = stub.inflate();
            this.inflated_ans = stub_ans.inflate();
        }

        // Found through itemView because the answers layout was inflated into the page.
        lvAnswerOptionList = (ListView) itemView.findViewById(R.id.list);

        // Pages with no options get no adapter, and the restore and click blocks below are skipped
        // by the same size test.
        if (arrList.size() > 0)
        {
            answerOptionAdapter = new PracAnsListAdapter(context, arrList, position);
            lvAnswerOptionList.setAdapter(answerOptionAdapter);
            // The list sits inside the page's scroll view, so it is given an explicit height
            // covering all rows.
            setListViewHeightBasedOnChildren(lvAnswerOptionList);

        }

        // In solution review mode, flagged by SydafenApplication.is_solution, the list is disabled
        // so taps do not select an option.
        if (SydafenApplication.is_solution)
        {
            lvAnswerOptionList.setEnabled(false);
            lvAnswerOptionList.setClickable(false);
        }

        if (arrList.size() > 0)
        {
            // answerSelected is -1 when nothing has been chosen; otherwise it is the list position
            // stored by the click listener, which is re-checked here after each rebuild.
            if (ques_data.get(position).getAnswerSelected() != -1)
            {
                lvAnswerOptionList.setItemChecked(ques_data.get(position).getAnswerSelected(),
                        true);
            }
            else
            {
                lvAnswerOptionList.setItemChecked(ques_data.get(position).getAnswerSelected(),
                        false);
            }
            // Redraws the rows so the restored check state appears.
            answerOptionAdapter.notifyDataSetChanged();

        }

        if (arrList.size() > 0)
        {
            lvAnswerOptionList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(final AdapterView<?> parent, final View view,
                        final int clickPosition, final long id)
                {

                    // The answer is stored on the bean of the pager's current item rather than on
                    // the captured position, together with the selected flag that the visibility
                    // check at the end of instantiateItem reads.
                    ques_data
                            .get(PracticeQuesPagerAdapter.this.viewPager.getCurrentItem())
                            .setAnswerSelected(clickPosition);

                    ques_data.get(PracticeQuesPagerAdapter.this.viewPager.getCurrentItem())
                            .setIsSelected(true);

                    // getItemPosition keeps the default POSITION_UNCHANGED, so
                    // notifyDataSetChanged would not rebuild existing pages; setting a fresh
                    // adapter over the same static list forces every page to be instantiated
                    // again, which reruns the visibility check and shows the explanation and
                    // solution.
                    pradapter = new PracticeQuesPagerAdapter(context, ques_data,
                            PracticeQuesPagerAdapter.this.viewPager);

                    PracticeQuesPagerAdapter.this.viewPager.setAdapter(pradapter);

                    // Returns the pager to the page that was tapped after the adapter swap.
                    PracticeQuesPagerAdapter.this.viewPager.setCurrentItem(position);

                    // Detaches the listener so a further tap on this list records nothing more.
                    parent.setOnItemClickListener(null);

                    // attempt_hash_map needs an entry for every position, since its Boolean is
                    // unboxed here; the counter rises once per question however often it is
                    // answered.
                    if (!PrQuestion.attempt_hash_map.get(position))
                    {
                        PrQuestion.counter++;
                        PrQuestion.attempt_hash_map.put(position, true);
                    }
                    // Equality test, so the purchase dialog appears when the attempted count
                    // reaches no_of_question exactly.
                    if (PrQuestion.counter == PrQuestion.no_of_question)
                    {
                        PrQuestion.PlaceholderFragment.self
                                .showBuyPremiumDialog("To Practice More Question of this module click on Buy.");
                    }
                    // Refreshes the question list adapter held by PrNavigationDrawerFragment so it
                    // reflects the new answer.
                    PrNavigationDrawerFragment.QLA.notifyDataSetChanged();
                    itemView.invalidate();

                }

            });
        }

        /******* Exlanation ***********/
        switch (exp_type)
        {
            // Text-only explanation: a label plus the explanation parsed as HTML.
            case 0:
            {
                final TextView tvQno = (TextView) this.inflated_expl.findViewById(R.id.tvQuestionno);
                final TextView tvq = (TextView) this.inflated_expl.findViewById(R.id.tvQuestion);
                tvQno.setVisibility(View.VISIBLE);
                tvQno.setText("Explanation : ");

                tvq.setText(Html.fromHtml(exp_txt));

                break;
            }
            case 1:
            {
                final TextView tvQno = (TextView) this.inflated_expl.findViewById(R.id.tvQuestionno);
                tvQno.setVisibility(View.VISIBLE);
                tvQno.setText("Explanation : ");
                final ImageView img = (ImageView) this.inflated_expl.findViewById(R.id.imageView);

                // The zoom dialog reloads the explanation image from the bean when tapped, using
                // the inflater field set at the start of instantiateItem.
                img.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(final View view)
                    {
                        final Dialog builder = new Dialog(view.getRootView().getContext());
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final View itemLayoutView = PracticeQuesPagerAdapter.this.inflater
                                .inflate(R.layout.image_zoom_layout, null);
                        builder.setContentView(itemLayoutView);
                        final ImageView iv_preview_image = (ImageView) itemLayoutView
                                .findViewById(R.id.iv_preview_image);
                        // getBitmapFromAsset handles a failed open itself by returning the
                        // launcher icon, so this catch is reached only when closing the stream
                        // fails, and then no dialog is shown.
                        try
                        {
                            iv_preview_image
                                    .setImageBitmap(getBitmapFromAsset(
                                            ques_data.get(position).getExplanationImage()));
                            builder.show();
                        }
                        catch (final IOException e)
                        {
                        }

                    }
                });
                // As above, the launcher icon fallback here applies only when closing the asset
                // stream throws.
                try
                {
                    img.setImageBitmap(getBitmapFromAsset(exp_img));
                }
                catch (final IOException e)
                {
                    img.setImageResource(R.drawable.ic_launcher);
                }

                break;
            }
            // Equation-only explanation: exp_eqn names an asset file whose contents go to the
            // MathView.
            case 2:
            {
                final TextView tvQno = (TextView) this.inflated_expl.findViewById(R.id.tvQuestionno);
                tvQno.setVisibility(View.VISIBLE);
                tvQno.setText("Explanation : ");
                final MathView math = (MathView) this.inflated_expl.findViewById(R.id.mathView);

                String text = "";

                BufferedReader br = null;
                try
                {
                    br = new BufferedReader(new InputStreamReader(this.context
                            .getAssets().open(exp_eqn)));
                    String line;

                    // Blank lines are dropped, every backslash is removed and lines are joined
                    // with no separator. Example: lines "a = b \" , "" and " + c" become "a = b  +
                    // c".
                    while ((line = br.readLine()) != null)
                    {
                        if (line.trim().length() > 0)
                        {
                            line = line.replace("\\", "");
                            text = text + line;
                        }
                    }
                    math.setText(text);

                }
                catch (final IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // br is still null when the asset failed to open, so only a reader that was
                    // created gets closed.
                    if (br != null)
                    {
                        try
                        {
                            br.close();
                        }
                        catch (final Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            // Text plus image explanation; the text is set before the image so a decoding problem
            // cannot leave the text unset.
            case 3:
            {
                final TextView tvQno = (TextView) this.inflated_expl.findViewById(R.id.tvQuestionno);
                tvQno.setVisibility(View.VISIBLE);
                tvQno.setText("Explanation : ");
                final TextView tvq = (TextView) this.inflated_expl.findViewById(R.id.tvQuestion);
                final ImageView img = (ImageView) this.inflated_expl.findViewById(R.id.imageView);

                img.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(final View view)
                    {
                        final Dialog builder = new Dialog(view.getRootView().getContext());
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final View itemLayoutView = PracticeQuesPagerAdapter.this.inflater
                                .inflate(R.layout.image_zoom_layout, null);
                        builder.setContentView(itemLayoutView);
                        final ImageView iv_preview_image = (ImageView) itemLayoutView
                                .findViewById(R.id.iv_preview_image);
                        try
                        {
                            iv_preview_image
                                    .setImageBitmap(getBitmapFromAsset(
                                            ques_data.get(position).getExplanationImage()));
                            builder.show();
                        }
                        catch (final IOException e)
                        {
                        }

                    }
                });

                tvq.setText(Html.fromHtml(exp_txt));
                try
                {
                    img.setImageBitmap(getBitmapFromAsset(exp_img));
                }
                catch (final IOException e)
                {
                    img.setImageResource(R.drawable.ic_launcher);
                }

                break;
            }
            // Text plus equation explanation; the tap listener is attached to the layout's
            // imageView and, as in the other cases, opens the explanation image.
            case 4:
            {
                final TextView tvQno = (TextView) this.inflated_expl.findViewById(R.id.tvQuestionno);
                tvQno.setVisibility(View.VISIBLE);
                tvQno.setText("Explanation : ");
                final TextView tvq = (TextView) this.inflated_expl.findViewById(R.id.tvQuestion);
                final MathView math = (MathView) this.inflated_expl.findViewById(R.id.mathView);

                ((ImageView) this.inflated_expl.findViewById(R.id.imageView)).setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(final View view)
                    {
                        final Dialog builder = new Dialog(view.getRootView().getContext());
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final View itemLayoutView = PracticeQuesPagerAdapter.this.inflater
                                .inflate(R.layout.image_zoom_layout, null);
                        builder.setContentView(itemLayoutView);
                        final ImageView iv_preview_image = (ImageView) itemLayoutView
                                .findViewById(R.id.iv_preview_image);
                        try
                        {
                            iv_preview_image
                                    .setImageBitmap(getBitmapFromAsset(
                                            ques_data.get(position).getExplanationImage()));
                            builder.show();
                        }
                        catch (final IOException e)
                        {
                        }

                    }
                });
                tvq.setText(Html.fromHtml(exp_txt));

                String text = "";

                BufferedReader br = null;
                try
                {
                    br = new BufferedReader(new InputStreamReader(this.context
                            .getAssets().open(exp_eqn)));
                    String line;

                    while ((line = br.readLine()) != null)
                    {
                        if (line.trim().length() > 0)
                        {
                            line = line.replace("\\", "");
                            text = text + line;
                        }
                    }
                    math.setText(text);

                }
                catch (final IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (br != null)
                    {
                        try
                        {
                            br.close();
                        }
                        catch (final Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            // Image plus equation explanation; the equation file is read before the image is set.
            case 5:
            {
                final TextView tvQno = (TextView) this.inflated_expl.findViewById(R.id.tvQuestionno);
                tvQno.setVisibility(View.VISIBLE);
                tvQno.setText("Explanation : ");
                final ImageView img = (ImageView) this.inflated_expl.findViewById(R.id.imageView);
                final MathView math = (MathView) this.inflated_expl.findViewById(R.id.mathView);

                img.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(final View view)
                    {

                        final Dialog builder = new Dialog(view.getRootView().getContext());
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final View itemLayoutView = PracticeQuesPagerAdapter.this.inflater
                                .inflate(R.layout.image_zoom_layout, null);
                        builder.setContentView(itemLayoutView);
                        final ImageView iv_preview_image = (ImageView) itemLayoutView
                                .findViewById(R.id.iv_preview_image);
                        try
                        {
                            iv_preview_image
                                    .setImageBitmap(getBitmapFromAsset(
                                            ques_data.get(position).getExplanationImage()));
                            builder.show();
                        }
                        catch (final IOException e)
                        {
                        }

                    }
                });

                String text = "";

                BufferedReader br = null;
                try
                {
                    br = new BufferedReader(new InputStreamReader(this.context
                            .getAssets().open(exp_eqn)));
                    String line;
                    while ((line = br.readLine()) != null)
                    {
                        if (line.trim().length() > 0)
                        {
                            line = line.replace("\\", "");
                            text = text + line;
                        }
                    }
                    math.setText(text);

                }
                catch (final IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (br != null)
                    {
                        try
                        {
                            br.close();
                        }
                        catch (final Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                try
                {
                    img.setImageBitmap(getBitmapFromAsset(exp_img));
                }
                catch (final IOException e)
                {
                    img.setImageResource(R.drawable.ic_launcher);
                }
                break;
            }
            // All three parts: text, equation file and image, each bound from the values captured
            // for this page.
            case 6:
            {
                final TextView tvQno = (TextView) this.inflated_expl.findViewById(R.id.tvQuestionno);
                tvQno.setVisibility(View.VISIBLE);
                tvQno.setText("Explanation : ");
                ((TextView) this.inflated_expl.findViewById(R.id.tvQuestion)).setText(Html.fromHtml(exp_txt));
                final ImageView img = (ImageView) this.inflated_expl.findViewById(R.id.imageView);
                final MathView math = (MathView) this.inflated_expl.findViewById(R.id.mathView);
                img.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(final View view)
                    {

                        final Dialog builder = new Dialog(view.getRootView().getContext());
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final View itemLayoutView = PracticeQuesPagerAdapter.this.inflater
                                .inflate(R.layout.image_zoom_layout, null);
                        builder.setContentView(itemLayoutView);
                        final ImageView iv_preview_image = (ImageView) itemLayoutView
                                .findViewById(R.id.iv_preview_image);
                        try
                        {
                            iv_preview_image
                                    .setImageBitmap(getBitmapFromAsset(
                                            ques_data.get(position).getExplanationImage()));
                            builder.show();
                        }
                        catch (final IOException e)
                        {
                        }

                    }
                });

                String text = "";

                BufferedReader br = null;
                try
                {
                    br = new BufferedReader(new InputStreamReader(this.context
                            .getAssets().open(exp_eqn)));
                    String line;
                    while ((line = br.readLine()) != null)
                    {
                        if (line.trim().length() > 0)
                        {
                            line = line.replace("\\", "");
                            text = text + line;
                        }
                    }
                    math.setText(text);

                }
                catch (final IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (br != null)
                    {
                        try
                        {
                            br.close();
                        }
                        catch (final Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                try
                {
                    img.setImageBitmap(getBitmapFromAsset(exp_img));
                }
                catch (final IOException e)
                {
                    img.setImageResource(R.drawable.ic_launcher);
                }

                break;
            }
        }
        /***************** Solution layout binding ***************/
        switch (sol_type)
        {
            // Text solution: a label plus the correct option's HTML text.
            case 1:
            {
                final TextView tvQno = (TextView) this.inflated_solution.findViewById(R.id.tvQuestionno);
                tvQno.setVisibility(View.VISIBLE);
                tvQno.setText("Solution : ");
                final TextView tvq = (TextView) this.inflated_solution.findViewById(R.id.tvQuestion);
                tvq.setText(Html.fromHtml(sol_data));

                break;
            }
            // Image solution; sol_data is the asset name of the image.
            case 2:
            {
                final TextView tvQno = (TextView) this.inflated_solution.findViewById(R.id.tvQuestionno);
                tvQno.setVisibility(View.VISIBLE);
                tvQno.setText("Solution : ");
                // image
                final ImageView img = (ImageView) this.inflated_solution.findViewById(R.id.imageView);

                img.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(final View view)
                    {
                        final Dialog builder = new Dialog(view.getRootView().getContext());
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final View itemLayoutView = PracticeQuesPagerAdapter.this.inflater
                                .inflate(R.layout.image_zoom_layout, null);
                        builder.setContentView(itemLayoutView);
                        final ImageView iv_preview_image = (ImageView) itemLayoutView
                                .findViewById(R.id.iv_preview_image);
                        try
                        {
                            // Reads the correct option from the bean at tap time, so the dialog
                            // shows this page's answer even after sol_data has been overwritten by
                            // a later page build.
                            iv_preview_image.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getOption(correct_ans - 1)));
                            builder.show();
                        }
                        catch (final IOException e)
                        {
                        }

                    }
                });
                try
                {
                    // sol_data is read now, while it still holds this page's correct option.
                    img.setImageBitmap(getBitmapFromAsset(sol_data));
                }
                catch (final IOException e)
                {
                    img.setImageResource(R.drawable.ic_launcher);
                }
                break;
            }
            // Equation solution; sol_data is the asset name of the equation file, read the same
            // way as explanation equations.
            case 3:
            {

                final TextView tvQno = (TextView) this.inflated_solution.findViewById(R.id.tvQuestionno);
                tvQno.setVisibility(View.VISIBLE);
                tvQno.setText("Solution : ");

                final MathView matho = (MathView) this.inflated_solution.findViewById(R.id.mathView);

                String textO = "";

                BufferedReader brr = null;
                try
                {
                    brr = new BufferedReader(new InputStreamReader(this.context
                            .getAssets().open(sol_data)));
                    String line0;
                    while ((line0 = brr.readLine()) != null)
                    {
                        if (line0.trim().length() > 0)
                        {
                            line0 = line0.replace("\\", "");
                            textO = textO + line0;
                        }
                    }
                    matho.setText(textO);

                }
                catch (final IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (brr != null)
                    {
                        try
                        {
                            brr.close();
                        }
                        catch (final Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }

        }
        /*********************************************************/
        if (q_type == 1)
        {
            // The comprehension bar exists only for passage type 3, matching the condition that
            // inflated it.
            if ((null != q_meta_parent) && parent_first_digit == 3)
            {
                final TextView tvQuestion_no = (TextView) this.inflated_comp
                        .findViewById(R.id.tvQuestionno);
                final Button btnOpen = (Button) this.inflated_comp
                        .findViewById(R.id.btnComprehensionOpen);
                // The bar carries the 1-based page number, so the question body below shows only
                // "Q " in this case.
                tvQuestion_no.setText("Q " + (position + 1) + " ");

                btnOpen.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(final View v)
                    {
                        // The button stays disabled while its dialog is open, so repeated taps
                        // cannot stack dialogs; onCancel enables it again.
                        v.setEnabled(false);
                        // The dialog is built on PrQuestion.self with the PauseDialog style rather
                        // than on the tapped view's context.
                        final Dialog dlg = new Dialog(PrQuestion.self, R.style.PauseDialog);
                        // Window features are requested before setContentView, as Android requires
                        // features to be set before content is added.
                        dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        if (Build.VERSION.SDK_INT >= 20)
                        {
                            dlg.getWindow().requestFeature(11);
                        }
                        dlg.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                        // Adding the two Gravity flags combines them, placing the dialog at the
                        // right edge and vertically centred.
                        dlg.getWindow().getAttributes().gravity = Gravity.CENTER_VERTICAL
                                + Gravity.RIGHT;
                        dlg.setContentView(R.layout.comprehension);

                        // A new dialog is created on every tap, so this stub is inflated at most
                        // once per dialog.
                        final ViewStub stub_comprehension = (ViewStub) dlg
                                .findViewById(R.id.vsComprehension);

                        final ImageView btnCancel = (ImageView) dlg
                                .findViewById(R.id.btnComprehensionClose);

                        // The passage's own description type, numbered as in the q_desc_type switch
                        // below.
                        switch (ques_data.get(position).getComprehensionQuestions().get(0).getMetadata().getQuestionDescType())
                        {
                            // Text passage: numbered label plus the first comprehension question's
                            // text as HTML.
                            case 1:

                                stub_comprehension.setLayoutResource(R.layout.text_only);
                                final View inflated_comprehension = stub_comprehension
                                        .inflate();
                                final TextView tvQuestion_no = (TextView) inflated_comprehension
                                        .findViewById(R.id.tvQuestionno);
                                final TextView tv = (TextView) inflated_comprehension
                                        .findViewById(R.id.tvQuestion);
                                tvQuestion_no.setText("Q " + (position + 1) + " ");
                                tv.setText(Html.fromHtml(ques_data.get(position)
                                        .getComprehensionQuestions().get(0)
                                        .getQuestionText()));
                                break;

                            // Image passage; a failed image load is ignored and the view keeps its
                            // default content.
                            case 2:
                                stub_comprehension.setLayoutResource(R.layout.image_only);
                                final View inflated_comprehension_img = stub_comprehension
                                        .inflate();
                                final TextView tvQuestionnos = (TextView) inflated_comprehension_img
                                        .findViewById(R.id.tvQuestionno);
                                final ImageView imgs = (ImageView) inflated_comprehension_img
                                        .findViewById(R.id.imageView);
                                tvQuestionnos.setText("Q " + (position + 1) + " ");
                                imgs.setOnClickListener(new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(final View view1)
                                    {
                                        final Dialog builder1 = new Dialog(view1.getRootView()
                                                .getContext());
                                        builder1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        final View itemLayoutView = PracticeQuesPagerAdapter.this.inflater
                                                .inflate(R.layout.image_zoom_layout, null);
                                        builder1.setContentView(itemLayoutView);
                                        final ImageView iv_preview_image = (ImageView) itemLayoutView
                                                .findViewById(R.id.iv_preview_image);
                                        try
                                        {
                                            iv_preview_image
                                                    .setImageBitmap(getBitmapFromAsset(
                                                            ques_data.get(position)
                                                                    .getComprehensionQuestions()
                                                                    .get(0).getQuestionImage()));

                                            builder1.show();

                                        }
                                        catch (final IOException e)
                                        {
                                        }

                                    }
                                });
                                try
                                {
                                    imgs.setImageBitmap(getBitmapFromAsset(ques_data.get(position)
                                            .getComprehensionQuestions().get(0)
                                            .getQuestionImage()));

                                }
                                catch (final IOException e)
                                {
                                }

                                break;

                            // Equation passage, read from the asset named by the first
                            // comprehension question.
                            case 3:
                                stub_comprehension.setLayoutResource(R.layout.equation_only);
                                final View inflated_comprehension_equ = stub_comprehension
                                        .inflate();
                                final TextView tvQuestionnose = (TextView) inflated_comprehension_equ
                                        .findViewById(R.id.tvQuestionno);
                                final MathView matho = (MathView) inflated_comprehension_equ
                                        .findViewById(R.id.mathView);
                                tvQuestionnose.setText("Q " + (position + 1) + " ");

                                String text = "";

                                BufferedReader br = null;

                                try
                                {
                                    // The equation, like the text and image, comes from the first
                                    // comprehension question.
                                    br = new BufferedReader(new InputStreamReader(
                                            PracticeQuesPagerAdapter.this.context.getAssets().open(
                                                    ques_data.get(position).getComprehensionQuestions().get(0)
                                                            .getQuestionEqn())));
                                    String line;

                                    while ((line = br.readLine()) != null)
                                    {
                                        if (line.trim().length() > 0)
                                        {
                                            line = line.replace("\\", "");
                                            text = text + line;
                                        }
                                    }
                                    matho.setText(text);

                                }
                                catch (final IOException e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    if (br != null)
                                    {
                                        try
                                        {
                                            br.close();
                                        }
                                        catch (final Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                break;

                            // Text plus image passage; here a failed image load prints its trace.
                            case 4:
                                stub_comprehension.setLayoutResource(R.layout.text_image);
                                final View inflated_comprehension_txt_img = stub_comprehension
                                        .inflate();
                                final TextView tv_comp = (TextView) inflated_comprehension_txt_img
                                        .findViewById(R.id.tvQuestionno);
                                final TextView txtHlder = (TextView) inflated_comprehension_txt_img
                                        .findViewById(R.id.tvQuestion);
                                final ImageView img_comp = (ImageView) inflated_comprehension_txt_img
                                        .findViewById(R.id.imageView);

                                tv_comp.setText("Q " + (position + 1) + " ");

                                img_comp.setOnClickListener(new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(final View view)
                                    {

                                        final Dialog builder = new Dialog(view.getRootView()
                                                .getContext());
                                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        final View itemLayoutView = PracticeQuesPagerAdapter.this.inflater
                                                .inflate(R.layout.image_zoom_layout, null);
                                        builder.setContentView(itemLayoutView);
                                        final ImageView iv_preview_image = (ImageView) itemLayoutView
                                                .findViewById(R.id.iv_preview_image);
                                        try
                                        {
                                            iv_preview_image
                                                    .setImageBitmap(getBitmapFromAsset(ques_data
                                                            .get(position)
                                                            .getComprehensionQuestions().get(0)
                                                            .getQuestionImage()));
                                            builder.show();
                                        }
                                        catch (final IOException e)
                                        {
                                        }

                                    }
                                });
                                txtHlder.setText(Html.fromHtml(ques_data.get(position)
                                        .getComprehensionQuestions().get(0).getQuestionText()));
                                try
                                {
                                    img_comp.setImageBitmap(getBitmapFromAsset(ques_data.get(
                                            position).getComprehensionQuestions().get(0)
                                            .getQuestionImage()));
                                }
                                catch (final IOException e)
                                {
                                    e.printStackTrace();
                                }

                                break;

                            // Text plus equation passage; the text is set before the equation file
                            // is read.
                            case 5:
                                stub_comprehension.setLayoutResource(R.layout.text_equation);
                                final View inflater_comprehension_txt_equ = stub_comprehension
                                        .inflate();
                                final TextView tv_comps = (TextView) inflater_comprehension_txt_equ
                                        .findViewById(R.id.tvQuestionno);
                                final TextView txtHl = (TextView) inflater_comprehension_txt_equ
                                        .findViewById(R.id.tvQuestion);
                                final MathView mathos = (MathView) inflater_comprehension_txt_equ
                                        .findViewById(R.id.mathView);
                                tv_comps.setText("Q " + (position + 1) + " ");
                                txtHl.setText(Html.fromHtml(ques_data.get(position)
                                        .getComprehensionQuestions().get(0).getQuestionText()));

                                String text1 = "";

                                BufferedReader br1 = null;
                                try
                                {
                                    br1 = new BufferedReader(new InputStreamReader(
                                            PracticeQuesPagerAdapter.this.context.getAssets().open(
                                                    ques_data.get(position).getComprehensionQuestions().get(0)
                                                            .getQuestionEqn())));
                                    String line;
                                    while ((line = br1.readLine()) != null)
                                    {
                                        if (line.trim().length() > 0)
                                        {
                                            line = line.replace("\\", "");
                                            text1 = text1 + line;
                                        }
                                    }
                                    mathos.setText(text1);

                                }
                                catch (final IOException e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    if (br1 != null)
                                    {
                                        try
                                        {
                                            br1.close();
                                        }
                                        catch (final Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                break;

                            // All three parts; code 7 is handled before code 6, and the order of
                            // cases has no effect on which one runs.
                            case 7:
                                stub_comprehension.setLayoutResource(R.layout.text_image_equation);
                                final View inflated_comprehension_txt_img_equ = stub_comprehension
                                        .inflate();
                                final TextView tv_comp1 = (TextView) inflated_comprehension_txt_img_equ
                                        .findViewById(R.id.tvQuestionno);
                                final TextView txtHlde = (TextView) inflated_comprehension_txt_img_equ
                                        .findViewById(R.id.tvQuestion);
                                final MathView math1 = (MathView) inflated_comprehension_txt_img_equ
                                        .findViewById(R.id.mathView);

                                final ImageView img_comp1 = (ImageView) inflated_comprehension_txt_img_equ
                                        .findViewById(R.id.imageView);

                                img_comp1.setOnClickListener(new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(final View view)
                                    {

                                        final Dialog builder = new Dialog(view.getRootView()
                                                .getContext());
                                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        final View itemLayoutView = PracticeQuesPagerAdapter.this.inflater
                                                .inflate(R.layout.image_zoom_layout, null);
                                        builder.setContentView(itemLayoutView);
                                        final ImageView iv_preview_image = (ImageView) itemLayoutView
                                                .findViewById(R.id.iv_preview_image);
                                        try
                                        {
                                            iv_preview_image
                                                    .setImageBitmap(getBitmapFromAsset(ques_data
                                                            .get(position)
                                                            .getComprehensionQuestions().get(0)
                                                            .getQuestionImage()));
                                            builder.show();
                                        }
                                        catch (final IOException e)
                                        {
                                        }

                                    }
                                });
                                tv_comp1.setText("Q " + (position + 1) + " ");
                                txtHlde.setText(Html.fromHtml(ques_data.get(position)
                                        .getComprehensionQuestions().get(0).getQuestionText()));

                                String text2 = "";

                                BufferedReader br2 = null;
                                try
                                {
                                    br2 = new BufferedReader(new InputStreamReader(
                                            PracticeQuesPagerAdapter.this.context.getAssets().open(
                                                    ques_data.get(position).getComprehensionQuestions().get(0)
                                                            .getQuestionEqn())));
                                    String line;
                                    while ((line = br2.readLine()) != null)
                                    {
                                        if (line.trim().length() > 0)
                                        {
                                            line = line.replace("\\", "");
                                            text2 = text2 + line;
                                        }
                                    }
                                    math1.setText(text2);

                                }
                                catch (final IOException e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    if (br2 != null)
                                    {
                                        try
                                        {
                                            br2.close();
                                        }
                                        catch (final Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try
                                {
                                    img_comp1.setImageBitmap(getBitmapFromAsset(ques_data.get(
                                            position).getComprehensionQuestions().get(0)
                                            .getQuestionImage()));
                                }
                                catch (final IOException e)
                                {
                                }
                                break;

                            // Image plus equation passage; there is no default branch, so any
                            // other description code leaves the dialog's stub uninflated.
                            case 6:
                                stub_comprehension.setLayoutResource(R.layout.image_equation);
                                final View inflated_comprehension_img_equ = stub_comprehension
                                        .inflate();
                                final TextView tv_comp2 = (TextView) inflated_comprehension_img_equ
                                        .findViewById(R.id.tvQuestionno);
                                final ImageView img_comp2 = (ImageView) inflated_comprehension_img_equ
                                        .findViewById(R.id.imageView);
                                tv_comp2.setText("Q " + (position + 1) + " ");
                                img_comp2.setOnClickListener(new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(final View view)
                                    {

                                        final Dialog builder = new Dialog(view.getRootView()
                                                .getContext());
                                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        final View itemLayoutView = PracticeQuesPagerAdapter.this.inflater
                                                .inflate(R.layout.image_zoom_layout, null);
                                        builder.setContentView(itemLayoutView);
                                        final ImageView iv_preview_image = (ImageView) itemLayoutView
                                                .findViewById(R.id.iv_preview_image);
                                        try
                                        {
                                            iv_preview_image
                                                    .setImageBitmap(getBitmapFromAsset(ques_data
                                                            .get(position)
                                                            .getComprehensionQuestions().get(0)
                                                            .getQuestionImage()));
                                            builder.show();
                                        }
                                        catch (final IOException e)
                                        {
                                        }

                                    }
                                });

                                try
                                {
                                    img_comp2.setImageBitmap(getBitmapFromAsset(ques_data.get(
                                            position).getComprehensionQuestions().get(0)
                                            .getQuestionImage()));
                                }
                                catch (final IOException e)
                                {

                                }

                                final MathView math2 = (MathView) inflated_comprehension_img_equ
                                        .findViewById(R.id.mathView);

                                String text3 = "";

                                BufferedReader br3 = null;
                                try
                                {
                                    br3 = new BufferedReader(new InputStreamReader(
                                            PracticeQuesPagerAdapter.this.context.getAssets().open(
                                                    ques_data.get(position).getComprehensionQuestions().get(0)
                                                            .getQuestionEqn())));
                                    String line;
                                    while ((line = br3.readLine()) != null)
                                    {
                                        if (line.trim().length() > 0)
                                        {
                                            line = line.replace("\\", "");
                                            text3 = text3 + line;
                                        }
                                    }
                                    math2.setText(text3);

                                }
                                catch (final IOException e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    if (br3 != null)
                                    {
                                        try
                                        {
                                            br3.close();
                                        }
                                        catch (final Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                break;

                        }

                        // Cancelling through this button fires the cancel listener below, the same
                        // path a back press takes, so the open button is always enabled again
                        // however the dialog is dismissed.
                        btnCancel.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(final View view1)
                            {
                                dlg.cancel();
                            }
                        });

                        dlg.setOnCancelListener(new Dialog.OnCancelListener()
                        {

                            @Override
                            public void onCancel(final DialogInterface dialog)
                            {
                                v.setEnabled(true);
                            }
                        });
                        dlg.show();
                    }
                });

            }
            // Binds the question body by description code; cases 1 and 3 look views up in
            // inflated_ques or by number style, the rest search the whole page with itemView.
            switch (q_desc_type)
            {
                case 1:
                {
                    final TextView tvQno = (TextView) this.inflated_ques.findViewById(R.id.tvQuestionno);
                    final TextView tvq = (TextView) this.inflated_ques.findViewById(R.id.tvQuestion);
                    // Under a comprehension bar the number is already shown there, so the question
                    // shows only "Q ".
                    if (parent_first_digit == 3)
                    {
                        tvQno.setText("Q ");
                    }
                    else
                    {
                        tvQno.setText("Q " + (position + 1) + " ");
                    }
                    tvq.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
                    break;
                }
                case 2:
                {
                    // Image question: numbered label, then the image and its zoom listener through
                    // showQuestionImage.
                    final TextView tvQno = (TextView) itemView.findViewById(R.id.tvQuestionno);
                    tvQno.setText("Q " + (position + 1) + " ");
                    showQuestionImage((ImageView) itemView.findViewById(R.id.imageView), position);
                    break;
                }
                case 3:
                {
                    // ques_desc = "equation_only";
                    final MathView math = (MathView) itemView.findViewById(R.id.mathView);
                    String text = "";
                    final String question_no;
                    // Same numbering rule as case 1, but the number is prefixed to the MathView
                    // text because this layout has no separate label filled here.
                    if (parent_first_digit == 3)
                    {
                        question_no = "Q ";
                    }
                    else
                    {
                        question_no = "Q " + (position + 1) + " ";
                    }
                    BufferedReader br = null;
                    try
                    {
                        br = new BufferedReader(new InputStreamReader(this.context.getAssets()
                                .open(ques_data.get(position).getQuestionEqn())));
                        String line;
                        while ((line = br.readLine()) != null)
                        {
                            if (line.trim().length() > 0)
                            {
                                line = line.replace("\\", "");
                                text = text + line;
                            }
                        }
                        // The question number and the joined equation text are passed to the
                        // MathView as one string.
                        math.setText(question_no + text);

                    }
                    catch (final IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (br != null)
                        {
                            try
                            {
                                br.close();
                            }
                            catch (final Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;
                }
                case 4:
                {
                    // ques_desc = "text_image";
                    final TextView tvQno = (TextView) itemView.findViewById(R.id.tvQuestionno);
                    final TextView tvq = (TextView) itemView.findViewById(R.id.tvQuestion);
                    showQuestionImage((ImageView) itemView.findViewById(R.id.imageView), position);
                    // Number and question text are joined into the tvQuestion view; the separate
                    // number label found above is not filled in this case.
                    tvq.setText("Q " + (position + 1) + " "
                            + Html.fromHtml(ques_data.get(position).getQuestionText()));

                    break;
                }
                case 5:
                {
                    // ques_desc = "text_equation";
                    final TextView tvq = (TextView) itemView.findViewById(R.id.tvQuestion);
                    tvq.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
                    final MathView math = (MathView) itemView.findViewById(R.id.mathView);

                    String text = "";
                    BufferedReader br = null;
                    try
                    {
                        br = new BufferedReader(new InputStreamReader(this.context.getAssets()
                                .open(ques_data.get(position).getQuestionEqn())));
                        String line;
                        while ((line = br.readLine()) != null)
                        {
                            if (line.trim().length() > 0)
                            {
                                line = line.replace("\\", "");
                                text = text + line;
                            }
                        }
                        // The question number is prefixed to the equation text, while the HTML
                        // question text goes to the text view.
                        math.setText("Q " + (position + 1) + " " + text);

                    }
                    catch (final IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (br != null)
                        {
                            try
                            {
                                br.close();
                            }
                            catch (final Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                case 6:
                {
                    // ques_desc = "image_equation";
                    showQuestionImage((ImageView) itemView.findViewById(R.id.imageView), position);
                    final MathView math = (MathView) itemView.findViewById(R.id.mathView);

                    String text = "";
                    BufferedReader br = null;
                    try
                    {
                        br = new BufferedReader(new InputStreamReader(this.context.getAssets()
                                .open(ques_data.get(position).getQuestionEqn())));
                        String line;
                        while ((line = br.readLine()) != null)
                        {
                            if (line.trim().length() > 0)
                            {
                                line = line.replace("\\", "");
                                text = text + line;
                            }
                        }
                        // Image plus equation question: image first, then the numbered equation
                        // text.
                        math.setText("Q " + (position + 1) + " " + text);

                    }
                    catch (final IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (br != null)
                        {
                            try
                            {
                                br.close();
                            }
                            catch (final Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                }
                case 7:
                {
                    // ques_desc = "text_image_equation";
                    final TextView tvq = (TextView) itemView.findViewById(R.id.tvQuestion);
                    tvq.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
                    showQuestionImage((ImageView) itemView.findViewById(R.id.imageView), position);
                    final MathView math = (MathView) itemView.findViewById(R.id.mathView);

                    String text = "";
                    BufferedReader br = null;
                    try
                    {
                        br = new BufferedReader(new InputStreamReader(this.context.getAssets()
                                .open(ques_data.get(position).getQuestionEqn())));
                        String line;
                        while ((line = br.readLine()) != null)
                        {
                            if (line.trim().length() > 0)
                            {
                                line = line.replace("\\", "");
                                text = text + line;
                            }
                        }
                        // Text, image and equation question: the number goes on the equation text
                        // as in cases 5 and 6.
                        math.setText("Q " + (position + 1) + " " + text);

                    }
                    catch (final IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (br != null)
                        {
                            try
                            {
                                br.close();
                            }
                            catch (final Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                }
                default:
                    // Unknown description codes hide both the comprehension and question stubs.
                    stub_comp_ques.setVisibility(View.GONE);
                    stub.setVisibility(View.GONE);
                    break;
            }
        }
        else if (q_type == 2)
        {
            // Question
            final TextView mtc_tvQues = (TextView) this.inflated_mtc_ques
                    .findViewById(R.id.tvQuestionno);
            // Match questions show the question text above two tables built row by row in code.
            final TextView mtc_Ques = (TextView) this.inflated_mtc_ques
                    .findViewById(R.id.tv_mtc_question);
            final TableLayout mtc_LayTable = (TableLayout) this.inflated_mtc_ques
                    .findViewById(R.id.lay_mtc_table1);
            final TableLayout mtc_LayTable2 = (TableLayout) this.inflated_mtc_ques
                    .findViewById(R.id.lay_mtc_table2);

            mtc_tvQues.setText("Q " + (position + 1) + " ");
            mtc_Ques.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));

            // Option 0 holds the left column and option 1 the right column, each split on tabs.
            // Example: "A\tB" gives two left rows numbered "1. " and "2. ".
            final String answers = ques_data.get(position).getOption(0);
            final String answers_1 = ques_data.get(position).getOption(1);
            final List<String> input_ans_1 = Arrays.asList(answers.split("\t"));

            final List<String> input_ans_2 = Arrays.asList(answers_1.split("\t"));

            for (int i = 0; i < input_ans_1.size(); i++)
            {
                final TableRow row = new TableRow(this.context);
                // The same wrap-content params object is applied to the row, its horizontal layout
                // and both text views.
                final TableRow.LayoutParams lp = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                final LinearLayout myLinearLayout = new LinearLayout(this.context);
                myLinearLayout.setLayoutParams(lp);
                myLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(lp);

                final TextView ccn = new TextView(this.context);
                final TextView cln = new TextView(this.context);

                ccn.setLayoutParams(lp);

                ccn.setTextColor(this.context.getResources().getColor(
                        android.R.color.black));

                cln.setLayoutParams(lp);

                cln.setTextColor(this.context.getResources().getColor(
                        android.R.color.black));
                cln.setSingleLine(false);
                // Item text may wrap, up to three lines.
                cln.setMaxLines(3);

                ccn.setText((i + 1) + ". ");

                cln.setText(Html.fromHtml(input_ans_1.get(i)));
                myLinearLayout.addView(ccn);
                myLinearLayout.addView(cln);
                row.addView(myLinearLayout);
                // Inserting at index i keeps rows in split order and places them ahead of any
                // children the table layout already has.
                mtc_LayTable.addView(row, i);
            }
            // second column is labelled a, b, c, ...
            int ch = 97;

            for (int i = 0; i < input_ans_2.size(); i++)
            {

                final TableRow row = new TableRow(this.context);
                final TableRow.LayoutParams lp = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                final LinearLayout myLinearLayout = new LinearLayout(this.context);
                myLinearLayout.setLayoutParams(lp);
                myLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(lp);

                final TextView ccn = new TextView(this.context);
                final TextView cln = new TextView(this.context);

                ccn.setLayoutParams(lp);
                ccn.setTextColor(this.context.getResources().getColor(
                        android.R.color.black));

                cln.setLayoutParams(lp);

                cln.setSingleLine(false);
                cln.setTextColor(this.context.getResources().getColor(
                        android.R.color.black));
                cln.setMaxLines(3);

                // The counter cast to char gives the row label; it advances once per row, so row 0
                // and row 1 get consecutive letters.
                ccn.setText((char) ch + ". ");

                cln.setText(Html.fromHtml(input_ans_2.get(i)));
                myLinearLayout.addView(ccn);

                myLinearLayout.addView(cln);
                row.addView(myLinearLayout);
                ch++;

                // Right-column rows are inserted the same way into the second table.
                mtc_LayTable2.addView(row, i);
            }
        }

        /***************/

        final int currentPage = this.viewPager.getCurrentItem();

        // Match pages skip this block, so their explanation and solution keep the visibility their
        // layouts define.
        if (q_type != 2)
        {
            // The explanation and solution appear only when this page is marked selected and
            // holds an answer index of 0 or more. Otherwise both are collapsed with GONE.
            if (ques_data.get(position).isSelected() == true
                    && ques_data.get(position).getAnswerSelected() >= 0)
            {
                // Both parts become visible together; invalidate asks the page to redraw with the
                // change.
                this.inflated_expl.setVisibility(View.VISIBLE);
                this.inflated_solution.setVisibility(View.VISIBLE);

                itemView.invalidate();
            }
            else
            {
                this.inflated_expl.setVisibility(View.GONE);
                this.inflated_solution.setVisibility(View.GONE);
                itemView.invalidate();

            }
        }

        ((ViewPager) container).addView(itemView);
        // The returned view is the key that isViewFromObject compares and destroyItem removes.
        return itemView;
    }

    /**
     * Returning the superclass value, POSITION_UNCHANGED, means notifyDataSetChanged never
     * rebuilds built pages; the answer click handler swaps in a new adapter for that reason.
     */
    @Override
    public int getItemPosition(final Object object)
    {
        return super.getItemPosition(object);
    }

    /**
     * Sets a list's height to fit all rows so it can sit inside a scroll view without its own
     * scrolling. It returns at once when the list has no adapter.
     */
    public static void setListViewHeightBasedOnChildren(final ListView listView)
    {
        final ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }

        // Starts from vertical padding; each row then adds its measured height plus 50 pixels, and
        // dividers are added after the loop.
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
        int i = 0;
        View listItem;
        while (true)
        {
            if (i >= listAdapter.getCount())
            {
                break;

            }
            // Each row is created fresh with no recycled view, only to be measured.
            listItem = listAdapter.getView(i, null, listView);
            if (listItem instanceof ViewGroup)
            {
                // Row views that are view groups get wrap-content list params before measuring.
                listItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
            }
            // measure(0, 0) passes an unspecified measure spec of size 0, so each row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + 50;
            i++;
        }
        final ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Divider count is rows minus one. Example: 4 rows of 60 px, padding 8 and 8, divider 2
        // gives 16 + 4 × 110 = 456, plus 2 × 3 = 462. With zero rows the divider term is negative,
        // giving padding minus one divider height.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    /**
     * Shows the question's image in img, and opens it full size in a dialog on a tap.
     */
    private void showQuestionImage(final ImageView img, final int position)
    {
        // The zoom dialog rereads the question image from the bean at tap time, using the inflater
        // field.
        img.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(final View view)
            {

                final Dialog builder = new Dialog(view.getRootView().getContext());
                builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                final View itemLayoutView = PracticeQuesPagerAdapter.this.inflater
                        .inflate(R.layout.image_zoom_layout, null);
                builder.setContentView(itemLayoutView);
                final ImageView iv_preview_image = (ImageView) itemLayoutView
                        .findViewById(R.id.iv_preview_image);
                try
                {
                    iv_preview_image.setImageBitmap(getBitmapFromAsset(ques_data.get(
                            position).getQuestionImage()));
                    builder.show();
                }
                catch (final IOException e)
                {
                }

            }
        });
        // Failures are ignored here; getBitmapFromAsset already substitutes the launcher icon when
        // the asset cannot be opened.
        try
        {
            img.setImageBitmap(getBitmapFromAsset(ques_data.get(position)
                    .getQuestionImage()));
        }
        catch (final IOException e)
        {
        }
    }

    /**
     * Opens strName from the app's assets and decodes it. If opening fails the trace is printed
     * and the launcher icon is decoded instead, so callers see an IOException only when closing
     * the stream fails. BitmapFactory.decodeStream returns null for data it cannot decode, and
     * that null is returned as is.
     */
    private Bitmap getBitmapFromAsset(final String strName) throws IOException
    {
        Bitmap bitmap;
        InputStream istr = null;
        try
        {
            istr = this.context.getAssets().open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
        }
        catch (final IOException e)
        {
            e.printStackTrace();
            // The fallback icon replaces any asset that cannot be opened.
            bitmap = BitmapFactory.decodeResource(this.context.getResources(),
                    R.drawable.ic_launcher);
        }
        finally
        {

            if (istr != null)
            {
                // close sits in the finally block outside the catch, so an IOException from
                // closing reaches the caller.
                istr.close();

            }
        }
        return bitmap;
    }

}
