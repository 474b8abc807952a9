/*
 * Shows one book's details in a swipe-to-refresh list whose only content is header views, and runs
 * the reserve, read, renew, hand-over, share-again and cancel actions from a bottom bar. The
 * presenter delivers a BookDetailsBean to onSuccess, which stores it with its bookstatus and
 * status_type and then calls generatingLayout to rebuild the headers. The pager_Judge extra picks
 * between two entries: the home entry (owner header plus initHomeEntry, keyed on bookstatus) and
 * the personal entry (note header plus initPeronalEntry, keyed on status_type). Both entries set
 * STATUS and operation_Judge, which onClick reads to choose what the operation button does.
 * getStatus exposes STATUS through the view contract, and after a successful operation
 * onOperationSuccess reacts to STATUS and reloads.
 */
package velnetia.com.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMAddFriendRequest;
import com.tencent.imsdk.ext.sns.TIMFriendResult;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import java.util.ArrayList;
import java.util.List;

import velnetia.com.app.App;
import velnetia.com.app.R;
import velnetia.com.app.activityim.ChatActivity;
import velnetia.com.app.adapter.NullAdapter;
import velnetia.com.app.adapter.ReadingNotesAdapter;
import velnetia.com.app.adapter.ReadingPeopleAdapter;
import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.BookDetailsBean;
import velnetia.com.app.bean.TextEvent;
import velnetia.com.app.contract.CallBackColonyContract;
import velnetia.com.app.contract.ReadingDetailsContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.dialog.ShareUtils;
import velnetia.com.app.presenter.ReadingDetailsPresenter;
import velnetia.com.app.utils.AmapUtil;
import velnetia.com.app.utils.GlideUtil;
import velnetia.com.app.utils.NetUtils;
import velnetia.com.app.utils.ToastUtil;
import velnetia.com.app.view.RoundImageView;

/**
 * Serves as the contract's View for ReadingDetailsPresenter and as the click and refresh listener
 * for its own widgets. One onClick switch handles the bar buttons, the share icon, the location
 * row and the note edit button.
 */
public class ReadingDetailsActivity extends BaseActivity implements ReadingDetailsContract.View, View.OnClickListener,
                                                                    SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ReadingDetailsPresenter readingDetailsPresenter;
    private String pagerType;
    /**
     * Book id from the launching intent. getBookId returns it, and it is also appended to the
     * share link and passed to the cancel screen.
     */
    private String bookId;
    /**
     * When true, the screen builds the owner header and the home entry; when false, the note
     * header and the personal entry. generatingLayout uses the same choice when it adds headers
     * and when it removes them on refresh.
     */
    private boolean pager_Judge;
    /**
     * Latest details from onSuccess. The header builders and most click handlers read it, so they
     * assume the first load has succeeded.
     */
    private BookDetailsBean msg;
    private NullAdapter nullAdapter;
    /**
     * basicView, ownerView and noteView keep the last inflated headers, so a refresh can remove
     * exactly those before adding new ones.
     */
    private View basicView;
    private View ownerView;
    private View noteView;
    private RelativeLayout relNote;
    private ReadingPeopleAdapter readingPeopleAdapter;
    private ReadingNotesAdapter readingNotesAdapter;
    @BindView(R.id.ll_renewal)
    LinearLayout renewal;

    @BindView(R.id.ll_call)
    LinearLayout call;
    @BindView(R.id.ll_msg)
    LinearLayout chat;
    @BindView(R.id.ll_operation)
    LinearLayout operation;
    @BindView(R.id.ll_collection)
    LinearLayout collection;
    @BindView(R.id.iv_collection)
    ImageView collectionImg;
    @BindView(R.id.tv_collection)
    TextView collectionText;
    @BindView(R.id.rel_call)
    RelativeLayout callRel;
    @BindView(R.id.rel_renewal)
    RelativeLayout renewalRel;
    @BindView(R.id.tv_reading_when_long)
    TextView whenLongText;
    @BindView(R.id.v_l1)
    View v1;
    @BindView(R.id.v_l2)
    View v2;
    @BindView(R.id.tv_operation)
    TextView operationText;
    @BindView(R.id.iv_operation)
    ImageView ivOperation;
    @BindView(R.id.title_share)
    ImageView share;
    private LinearLayout editBtn;
    /**
     * status, myNote and reading_time point into whichever headers were built last. The entry
     * methods write to them, so the entries must run after the headers are built.
     */
    private TextView status;
    private TextView myNote;
    private TextView reading_time;
    /**
     * bookstatus drives initHomeEntry and the owner header's location row. status_type drives
     * initPeronalEntry, the note header, and which party otherPhone and getFollowId pick.
     */
    private String bookstatus;
    private String status_type;
    /**
     * Gates the operation button in onClick. The entry methods clear it for states that only show
     * a label.
     */
    private boolean operation_Judge = true;
    /**
     * Action code for the operation button. The entry methods set it to "0", "1", "4", "5" or "6",
     * and renewal sets it to "7". onOperationSuccess reads it to decide the follow-up.
     */
    private String STATUS="1";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_reading_details;
    }

    @Override
    protected int getTitleId() {
        return R.string.reading_details;
    }

    @Override
    protected void initView() {
        initPagerType();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Registers this screen with the App; after a hand-over, onOperationSuccess calls
        // App.exitRead.
        App.getApplication().addReadingActivity(this);
        // Sets the hint text's width to half of what NetUtils.getDisplayMetrics returns for this
        // activity with argument 1, cast to int.
        ViewGroup.LayoutParams linearParams=whenLongText.getLayoutParams();
        linearParams.width= (int) NetUtils.getDisplayMetrics((Activity)mContext,1)/2;
        whenLongText.setLayoutParams(linearParams);
        share.setImageResource(R.drawable.home_share);
        // Each of these clicks goes to onClick, which switches on the view id.
        call.setOnClickListener(this);
        renewal.setOnClickListener(this);
        operation.setOnClickListener(this);
        collection.setOnClickListener(this);
        chat.setOnClickListener(this);
        share.setOnClickListener(this);

    }

    void initPagerType() {
        // getExtras must be non-null, so the launching intent has to carry these extras. A missing
        // pager_Judge reads as false and selects the personal entry.
        pagerType = getIntent().getExtras().getString("pagerType");
        bookId = getIntent().getExtras().getString("bookId");
        pager_Judge = getIntent().getExtras().getBoolean("pager_Judge");

    }
    /**
     * Shows the note carried by a TextEvent in myNote, the note header's text view that
     * getMyNoteView assigns.
     */
    public void onEventMainThread(TextEvent result) {
        myNote.setText(result.getNote());
    }

    @Override
    protected void initData() {
        readingDetailsPresenter = new ReadingDetailsPresenter(this,this);
        // Starts the first details load. Nothing is drawn into the list until onSuccess calls
        // generatingLayout.
        readingDetailsPresenter.initReadingDetails(mContext);
    }

    @Override
    public String getBookId() {

        return bookId;
    }

    @Override
    public String getFollowId() {
        // Picks whose profile the note header's avatar opens: for status_type "6" the reader who
        // reserved the book, otherwise the current holder. It reads status_type and msg, so it
        // only works after onSuccess.
        return status_type.equals("6")?msg.getData().getBook_read_user_id():msg.getData().getCurrentuserid();
    }


    @Override
    public String getLogId() {
        // Log id of the current record, also passed to CancelReservationActivity when a
        // reservation is cancelled.
        return msg.getData().getLogid();
    }

    @Override
    public String getStatus() {
        // Exposes STATUS through the view contract. Its value changes with each rebuild and with
        // renewal.
        return STATUS;
    }

    @Override
    public View getBasicView() {
        // Inflated against the list's parent without attaching, so its layout params come from
        // that parent while the adapter owns the view as a header.
        basicView = getLayoutInflater().inflate(R.layout.reading_details_book, (ViewGroup) mRecyclerView.getParent(),
                false);
        status = (TextView) basicView.findViewById(R.id.tv_book_status);
        TextView bookName = (TextView) basicView.findViewById(R.id.tv_book_name);
        // The title shows the book type in corner brackets, followed by the name.
        bookName.setText("【" + msg.getData().getBooktype() + "】" + msg.getData().getBookname());
        TextView bookOwner = (TextView) basicView.findViewById(R.id.tv_book_owner);
        bookOwner.setText(msg.getData().getPublishnick() + "  " + msg.getData().getPublishtime());
        TextView bookInfo = (TextView) basicView.findViewById(R.id.tv_book_info);
        TextView readerTxt = (TextView) basicView.findViewById(R.id.tv_reading_complete);
        bookInfo.setText(msg.getData().getBookdesc());
        ImageView bookImg = (ImageView) basicView.findViewById(R.id.iv_book_image);
        GlideUtil.setImage(mContext, msg.getData().getBookpicurl(), R.drawable.default_graph,
                R.drawable.default_graph, bookImg);
        RecyclerView read_people = (RecyclerView) basicView.findViewById(R.id.ll_read_people);
        // The grid places nine reader avatars per row.
        read_people.setLayoutManager(new GridLayoutManager(this, 9));
        // A null or empty reader list hides the grid and shows a placeholder line in its place.
        if (msg.getData().getPersoninfo() != null && msg.getData().getPersoninfo().size() > 0) {
            readingPeopleAdapter = new ReadingPeopleAdapter(msg.getData().getPersoninfo());
            read_people.setAdapter(readingPeopleAdapter);
            read_people.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the same personinfo list the adapter was built from, so
                    // tapping an avatar opens that reader's page.
                    showUser(msg.getData().getPersoninfo().get(position).getPersonid());
                }
            });
            read_people.setVisibility(View.VISIBLE);
        } else {
            readerTxt.setText("暂时没有人读过");
            read_people.setVisibility(View.GONE);
        }
        return basicView;
    }

    @Override
    public View getOwnerView() {
        ownerView = getLayoutInflater().inflate(R.layout.reading_details_owner, (ViewGroup) mRecyclerView.getParent(),
                false);
        reading_time = (TextView) ownerView.findViewById(R.id.tv_reader_time);
        TextView userName = (TextView) ownerView.findViewById(R.id.tv_owner_name);
        userName.setText(msg.getData().getCurrentusernick());
        TextView userLocation = (TextView) ownerView.findViewById(R.id.tv_location);
        userLocation.setText(msg.getData().getNow_book_postition());
        ImageView userSex = (ImageView) ownerView.findViewById(R.id.iv_user_sex);
        // Sex "1" selects the male icon; any other value selects the female one.
        if (msg.getData().getCurrentusersex().equals("1")) {
            userSex.setImageResource(R.drawable.mr);
        } else {
            userSex.setImageResource(R.drawable.miss);
        }
        RoundImageView userPic = (RoundImageView) ownerView.findViewById(R.id.iv_user_image);
        GlideUtil.setImage(mContext, msg.getData().getCurrentuserheader(), R.drawable.head_img,
                R.drawable.head_img, userPic);
        userPic.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUser(msg.getData().getCurrentuserid());
            }
        });
        final TextView followTv = (TextView) ownerView.findViewById(R.id.tv_follow);
        final ImageView followIv = (ImageView) ownerView.findViewById(R.id.iv_follow);
        LinearLayout followLl = (LinearLayout) ownerView.findViewById(R.id.ll_follow);
        // isattention is an int here, turned into a string for isFollow, where only "0" means not
        // followed.
        isFollow(followIv, followTv, String.valueOf(msg.getData().getIsattention()));
        followLl.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when Cache.LoginVer returns false. The same check guards collection,
                // the operation button and note editing.
                if (!Cache.LoginVer(mContext)) {
                    // Sends isattention plus one, so 0 sends "1" (follow) and 1 sends "2"
                    // (unfollow). The callback then flips the local flag between 0 and 1 and
                    // redraws without a reload.
                    readingDetailsPresenter.follow(String.valueOf(msg.getData().getIsattention() + 1),
                                                   new CallBackColonyContract.OnOperation() {
                                                       @Override
                                                       public void OperationCallBack(String index) {
                                                           int status = msg.getData().getIsattention() == 1 ? 0 : 1;
                                                           msg.getData().setIsattention(status);
                                                           isFollow(followIv, followTv,String.valueOf(msg.getData().getIsattention()));
                                                       }
                                                   });
                }
            }
        });
        RecyclerView notesList = (RecyclerView) ownerView.findViewById(R.id.ll_read_people);
        TextView noteText = (TextView) ownerView.findViewById(R.id.tv_note_title);
        // getContentarray must not be null. An empty list hides both the notes title and the notes
        // list.
        if (msg.getData().getContentarray().size() > 0) {
            notesList.setLayoutManager(new LinearLayoutManager(this));
            readingNotesAdapter = new ReadingNotesAdapter(mContext, msg.getData().getContentarray());
            notesList.setAdapter(readingNotesAdapter);
        } else {
            noteText.setVisibility(View.GONE);
            notesList.setVisibility(View.GONE);
        }
        RelativeLayout location = (RelativeLayout) ownerView.findViewById(R.id.rel_location);
        // For bookstatus "2" the location row is hidden, though it still gets the click listener
        // below.
        if (bookstatus.equals("2")) {
            location.setVisibility(View.GONE);
        }
        location.setOnClickListener(this);
        return ownerView;
    }

    @Override
    public View getMyNoteView() {
        noteView = getLayoutInflater().inflate(R.layout.reading_details_note, (ViewGroup) mRecyclerView.getParent(),
                false);
        reading_time = (TextView) noteView.findViewById(R.id.tv_reader_time);
        editBtn = (LinearLayout) noteView.findViewById(R.id.ll_note_edit);
        relNote = (RelativeLayout) noteView.findViewById(R.id.rel_note);
        LinearLayout perLL= (LinearLayout) noteView.findViewById(R.id.ll_per);
        RelativeLayout location= (RelativeLayout) noteView.findViewById(R.id.rel_location);
        // The person panel shows only for status_type "1", which displays the holder, and "6",
        // which displays the reserving reader. Other types hide the panel.
        if (status_type.equals("1")||status_type.equals("6")){
            perLL.setVisibility(View.VISIBLE);
            TextView userName = (TextView) noteView.findViewById(R.id.tv_owner_name);
            TextView userLocation = (TextView) noteView.findViewById(R.id.tv_location);
            TextView inf = (TextView) noteView.findViewById(R.id.tv_info);
            ImageView userSex = (ImageView) noteView.findViewById(R.id.iv_user_sex);
            RoundImageView userPic = (RoundImageView) noteView.findViewById(R.id.iv_user_image);
            if (status_type.equals("6")){
                inf.setText("当前预约的小伙伴儿：");
                userName.setText(msg.getData().getBook_read_user_name());
                if (msg.getData().getBook_read_user_sex().equals("1")) {
                    userSex.setImageResource(R.drawable.mr);
                } else {
                    userSex.setImageResource(R.drawable.miss);
                }
                // The reader row has no location, so it is hidden; only the holder branch wires
                // the location click.
                location.setVisibility(View.GONE);
                GlideUtil.setImage(mContext, msg.getData().getBook_read_user_head(), R.drawable.head_img,
                        R.drawable.head_img, userPic);
            }else if(status_type.equals("1")){
                userName.setText(msg.getData().getCurrentusernick());
                if (msg.getData().getCurrentusersex().equals("1")) {
                    userSex.setImageResource(R.drawable.mr);
                } else {
                    userSex.setImageResource(R.drawable.miss);
                }
                GlideUtil.setImage(mContext, msg.getData().getCurrentuserheader(), R.drawable.head_img,
                        R.drawable.head_img, userPic);
                location.setOnClickListener(this);

            }

            // Both branches show the book's current position text, even where the location row is
            // hidden.
            userLocation.setText(msg.getData().getNow_book_postition());


            userPic.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getFollowId resolves to the same person this panel shows, using the same
                    // status_type rule.
                    showUser(getFollowId());
                }
            });
            final TextView followTv = (TextView) noteView.findViewById(R.id.tv_follow);
            final ImageView followIv = (ImageView) noteView.findViewById(R.id.iv_follow);
            LinearLayout followLl = (LinearLayout) noteView.findViewById(R.id.ll_follow);
            isFollow(followIv, followTv, msg.getData().getIsreadisattention());
            followLl.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Cache.LoginVer(mContext)) {
                        // Sends and flips isreadisattention, the flag this header shows: "1"
                        // follows and "2" unfollows, as in the owner header.
                        readingDetailsPresenter.follow(msg.getData().getIsreadisattention().equals("1") ? "2" : "1",
                                new CallBackColonyContract.OnOperation() {
                                    @Override
                                    public void OperationCallBack(String index) {
                                        msg.getData().setIsreadisattention(msg.getData().getIsreadisattention().equals("1") ? "0" : "1");
                                        isFollow(followIv, followTv, msg.getData().getIsreadisattention());
                                    }
                                });
                    }
                }
            });
        }else {
            perLL.setVisibility(View.GONE);
        }
        // myNote is reassigned on each build of this header. onEventMainThread and the note edit
        // button read it.
        myNote = (TextView) noteView.findViewById(R.id.et_my_note);
        editBtn.setOnClickListener(this);
        return noteView;
    }

    @Override
    public void onSuccess(BookDetailsBean msg) {
        // These three fields must be set before generatingLayout, because the header builders and
        // entry methods read them.
        this.msg = msg;
        bookstatus = msg.getData().getBookstatus();
        status_type = msg.getData().getStatus_type();
        Log.e("status_type", "status_type=" + status_type);

        generatingLayout();
    }

    /**
     * Runs after the presenter's operationBook succeeds, and the action depends on STATUS. For
     * "1", it offers call or chat only when the request came from the ll_operation button, which
     * is the only place fromOperationButton becomes true. For "6", it opens MyReadingActivity and
     * calls App.exitRead. For "7", a renewal, it moves STATUS back to "5". Every path then clears
     * fromOperationButton and reloads the details as a refresh, so the headers are rebuilt.
     */
    @Override
    public void onOperationSuccess(AppItem msg) {
        if (fromOperationButton&&STATUS.equals("1")){
            AlertUtils.initMsgDialog(mContext, new CallBackColonyContract.OnMSG() {
                @Override
                public void call() {
                    // Same choice as otherPhone: the reserving reader for status_type "6",
                    // otherwise the holder.
                    String phoneNo=status_type.equals("6")?ReadingDetailsActivity.this.msg.getData().getBook_read_user_mobile():ReadingDetailsActivity.this.msg.getData().getCurrentuserphone();
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                }

                @Override
                public void msg() {
                    initFind();
                }
            });}else if (STATUS.equals("6")){
                startActivity(MyReadingActivity.class);
                App.getApplication().exitRead();
        }else if (STATUS.equals("7")){
            STATUS="5";
        }
        // Cleared before the reload, so a later success that did not start from the operation
        // button does not reopen the contact dialog.
        fromOperationButton=false;
        // Setting onRefreshJudge makes generatingLayout remove the old headers before adding the
        // rebuilt ones.
        onRefreshJudge = true;
        readingDetailsPresenter.initReadingDetails(mContext);
    }

    @Override
    public void onShowError(String msg) {

    }

    public void generatingLayout() {
        // On a rebuild the old headers are removed first; without this step each reload would
        // stack another copy of every header. The second header removed follows pager_Judge,
        // matching the one that was added.
        if (onRefreshJudge) {
            mSwipeRefreshLayout.setRefreshing(false);
            nullAdapter.setEnableLoadMore(true);
            nullAdapter.removeHeaderView(basicView);
            if (pager_Judge) {
                nullAdapter.removeHeaderView(ownerView);
            } else {
                nullAdapter.removeHeaderView(noteView);
            }
            onRefreshJudge = false;
        }

        // Created once and reused across reloads, so the removals above act on the same adapter
        // that holds the headers.
        if (nullAdapter == null) {
            nullAdapter = new NullAdapter();
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Header order is fixed: the book info comes first, then the owner or note header.
        nullAdapter.addHeaderView(getBasicView());
        isCollection(collectionImg,collectionText,String.valueOf(msg.getData().getIscollection()));
        if (pager_Judge) {
            nullAdapter.addHeaderView(getOwnerView());
            // The entry methods run after the headers exist, because they write into status,
            // reading_time and relNote inside those views.
            initHomeEntry();
        } else {
            nullAdapter.addHeaderView(getMyNoteView());
            initPeronalEntry();
        }
        // Setting the adapter again makes the list show the rebuilt headers.
        mRecyclerView.setAdapter(nullAdapter);

    }


    void showUser(String userId) {
        Bundle b = new Bundle();
        b.putString("user_id", userId);
        // Opens the profile by user id alone, with an empty phone.
        b.putString("phone", "");
        startActivity(PersonalHomePageActivity.class, b);
    }

    /**
     * Set only by the operation button and cleared in onOperationSuccess. It tells a successful
     * operation whether to follow up with the contact dialog.
     */
    boolean fromOperationButton = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_msg:
                // Adds the other party as an IM friend, then opens a chat (see initFind).
                initFind();

                break;
            case R.id.ll_call:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone
                // permission is needed. It dials the other party (see otherPhone).
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + otherPhone()));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;
            case R.id.ll_renewal:
                // Confirming sets STATUS to "7" before calling operationBook, so
                // onOperationSuccess knows the call was a renewal and moves STATUS back to "5".
                AlertUtils.showAgainShare(mContext, "您确定要续期么？", "不要  ", "确定", 2,
                                          new CallBackColonyContract.OnDiyClick() {
                                              @Override
                                              public void left() {

                                              }

                                              @Override
                                              public void right() {
                                                  STATUS = "7";
                                                  readingDetailsPresenter.operationBook();
                                              }
                                          });

                break;
            case R.id.ll_collection:
                if (!Cache.LoginVer(mContext)) {
                    // Sends the current state. The callback flips iscollection between 0 and 1 and
                    // redraws the bar without reloading.
                    boolean collected=msg.getData().getIscollection()==1;
                    readingDetailsPresenter.collection(collected,
                            new CallBackColonyContract.OnOperation() {
                        @Override
                        public void OperationCallBack(String index) {
                            int status = msg.getData().getIscollection() == 1 ? 0 : 1;
                            msg.getData().setIscollection(status);
                            isCollection(collectionImg,collectionText,String.valueOf(msg.getData().getIscollection()));
                        }
                    });
                }
                break;

            case R.id.ll_operation:
                // Needs a login and operation_Judge; states that only show a label leave the
                // button inert. Each STATUS value below maps to one action.
                if (!Cache.LoginVer(mContext) && operation_Judge) {
                    fromOperationButton = true;
                    // STATUS "0" comes from initHomeEntry for bookstatus "1" with
                    // is_mark_book_user "1". It offers call or chat only when is_mark_book_user is
                    // "1", and sends no request.
                    if (STATUS.equals("0")) {
                        if (msg.getData().getIs_mark_book_user().equals("1")) {
                            AlertUtils.initMsgDialog(mContext, new CallBackColonyContract.OnMSG() {
                                @Override
                                public void call() {
                                    String phoneNo=status_type.equals("6")?ReadingDetailsActivity.this.msg.getData().getBook_read_user_mobile():ReadingDetailsActivity.this.msg.getData().getCurrentuserphone();
                                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
                                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(phoneIntent);
                                }

                                @Override
                                public void msg() {
                                    initFind();
                                }
                            });
                        }
                    } else if (STATUS.equals("1")) {

                        // For STATUS "1", a user_status of "2" leads to real-name verification,
                        // and a money value of "0" opens the same screen. Only otherwise does
                        // confirming call operationBook.
                        if (Cache.getUser().getData().getUser_status().equals("2")){
                            AlertUtils.showAgainShare(mContext, "实名认证后才能进去哦~", "稍后认证", "立即认证", 2,
                                    new CallBackColonyContract.OnDiyClick() {
                                        @Override
                                        public void left() {

                                        }

                                        @Override
                                        public void right() {
                                            startActivity(RealNameAuthenticationActivity.class);
                                        }
                                    });
                        }else if (Cache.getUser().getData().getMoney().equals("0")){
                            AlertUtils.showAgainShare(mContext, "一丢丢押金就能免费读书百万本儿~", "稍后缴", "立即缴", 2,
                                    new CallBackColonyContract.OnDiyClick() {
                                        @Override
                                        public void left() {
                                        }
                                        @Override
                                        public void right() {
                                            startActivity(RealNameAuthenticationActivity.class);
                                        }
                                    });
                        }else {
                            AlertUtils.showAgainShare(mContext, "别拦我，我要看书~", "稍后看", "马上看", 2,
                                    new CallBackColonyContract.OnDiyClick() {
                                        @Override
                                        public void left() {

                                        }

                                        @Override
                                        public void right() {
                                            readingDetailsPresenter.operationBook();
                                        }
                                    });
                        }
                    } else if (STATUS.equals("6")) {
                        // For STATUS "6", confirming the hand-over calls operationBook; on
                        // success, onOperationSuccess opens MyReadingActivity.
                        AlertUtils.showAgainShare(mContext, "小伙伴等急了哦，快点交给他吧~", "稍后转交", "立即转交", 2,
                                new CallBackColonyContract.OnDiyClick() {
                                    @Override
                                    public void left() {

                                    }

                                    @Override
                                    public void right() {
                                        readingDetailsPresenter.operationBook();
                                    }
                                });

                    } else if (STATUS.equals("2")) {
                        // For STATUS "2", this dialog appears first and toAgainShare then shows
                        // its own confirm before opening the share screen. STATUS "5" goes
                        // straight to toAgainShare.
                        AlertUtils.showAgainShare(mContext, "读完之后需要重新分享书籍，\n是否读完？", "继续阅读", "去分享", 2,
                                                  new CallBackColonyContract.OnDiyClick() {
                                                      @Override
                                                      public void left() {

                                                      }

                                                      @Override
                                                      public void right() {
                                                          toAgainShare();
                                                      }
                                                  });
                    } else if (STATUS.equals("5")) {
                        toAgainShare();
                    } else if (STATUS.equals("4")) {
                        // For STATUS "4", it opens the cancel screen with the book and log ids and
                        // does not call operationBook.
                        Bundle cancelB=new Bundle();
                        cancelB.putString("bookid",bookId);
                        cancelB.putString("logid",msg.getData().getLogid());
                        startActivity(CancelReservationActivity.class,cancelB);
                    }
                }
                break;
            case R.id.title_share:
                // The link is the user's share_book prefix with this book's id appended.
                ShareUtils.initBooksDialog(mContext, "附近的书免费看，快来一起阅读吧！好友" + Cache.getUser().getData().getNickname() + "邀请您加入同文同书",
                        Cache.getUser().getData().getShare_book()+getBookId(), msg.getData().getBookpicurl(),
                        "您的好友推荐了一本图书《" + msg.getData().getBookname() + "》快来阅读吧~");
                break;
            case R.id.rel_location:
                /**
                 判断是否安装了高德或百度地图。
                 */
                if (AmapUtil.isGaode() || AmapUtil.isBaidu()) {
                    // The navigation choice is offered only when AmapUtil reports at least one of
                    // the two map apps installed; otherwise a toast is shown.
                    AlertUtils.initNavigationDialog(ReadingDetailsActivity.this, new CallBackColonyContract.OnNavigation() {
                        @Override
                        public void gaode() {
                            // Gaode receives the book's position text and its latitude and
                            // longitude as the bean gives them.
                            AmapUtil.goToGaodeNaviActivity(mContext, "同文同书", msg.getData().getNow_book_postition(),
                                                           msg.getData().getLatitude(), msg.getData().getLongitude(),
                                                           "1", "0");
                        }
                        @Override
                        public void baidu() {
                            // Baidu needs an explicit origin, taken from the presenter's location,
                            // and numeric coordinates. Double.valueOf throws NumberFormatException
                            // if the book's latitude or longitude is not a number.
                            AMapLocation location = readingDetailsPresenter.getAMapLocation();
                            AmapUtil.goToBaiduNaviActivity(mContext, location.getLatitude(), location.getLongitude(),
                                                           Double.valueOf(msg.getData().getLatitude()), Double.valueOf(msg.getData().getLongitude()),
                                                           "driving");
                        }
                    });
                } else {
                    ToastUtil.show(mContext, "您没有安装任何导航软件");
                }
                break;
            case R.id.ll_note_edit:
                if (!Cache.LoginVer(mContext)) {
                    Bundle b = new Bundle();
                    b.putString("type", "note");
                    b.putInt("textId", R.string.reading_note);
                    b.putInt("textHint", R.string.note_hint);
                    // Passes the current note, trimmed, so the editor opens pre-filled.
                    b.putString("text", myNote.getText().toString().trim());
                    startActivity(PublicTextActivity.class, b);
                }
                break;

        }
    }

    void toAgainShare() {
        // Confirming opens AgainShareBookActivity with the book's id, name, description, type,
        // condition, money and picture, so the book can be shared again.
        AlertUtils.showAgainShare(mContext, "读完之后需要重新分享书籍，\n是否读完？", "继续阅读  ", "去分享", 2,
                new CallBackColonyContract.OnDiyClick() {
                    @Override
                    public void left() {

                    }

                    @Override
                    public void right() {
                        Bundle b = new Bundle();
                        b.putString("bookid", getBookId());
                        b.putString("bookname", msg.getData().getBookid());
                        b.putString("bookname1", msg.getData().getBookname());
                        b.putString("bookinfo", msg.getData().getBookdesc());
                        b.putString("booktype", msg.getData().getBooktype());
                        b.putString("old_degree", msg.getData().getBook_new_old());
                        b.putString("money", msg.getData().getMoney());
                        b.putString("bookpicurl", msg.getData().getBookpicurl());
                        startActivity(AgainShareBookActivity.class, b);
                    }
                });
    }


    void initHomeEntry() {
        // The home entry shows the hint text and the share icon; the personal entry hides both.
        whenLongText.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
        // A null bookstatus throws NullPointerException at this switch. Any value other than "1",
        // "2" or "3" leaves STATUS, operation_Judge and the bar texts unchanged.
        switch (bookstatus) {
            case "1":
                // The button starts disabled and is re-enabled only when is_mark_book_user is "1",
                // which switches it to the contact action, STATUS "0".
                operation_Judge = false;
                status.setText("被预约");
                operationText.setText("被预约");
                if (msg.getData().getIs_mark_book_user().equals("1")) {
                    STATUS = "0";
                    operation_Judge = true;
                    operationText.setText("联系TA");
                    ivOperation.setImageResource(R.drawable.call);
                    whenLongText.setText("你不是要一睹为快嘛，麻溜去取书吧，限定24小时之内哦~");
                } else {
                    operationText.setTextColor(getResources().getColor(R.color.share_read_over));
                    ivOperation.setImageResource(R.drawable.reading_operation);
                    whenLongText.setText("下手太慢啦，此书已被预约~");
                }
                hideContract();
                break;
            case "2":
                // The book is being read, so the button shows only a greyed-out label.
                operation_Judge = false;
                operationText.setText("在读");
                status.setText("在读");
                operationText.setTextColor(getResources().getColor(R.color.share_read_over));
                whenLongText.setText("读者正在阅读这本书，再看看其他书籍吧");
                hideContract();
                break;
            case "3":
                // A free book sets STATUS "1", so onClick starts the read flow.
                STATUS = "1";
                operation_Judge = true;
                operationText.setText("我要读书");
                status.setText("空闲中");
                whenLongText.setText("确定阅读后请在24小时内领他回家");
                hideContract();
                break;
        }
    }
    /**
     * Any value other than "0" draws the followed state, so "1" and "2" look the same.
     */
    void isFollow(ImageView iv,TextView tv,String status){
        if (status.equals("0")){
            iv.setImageResource(R.drawable.xin);
            tv.setText("加关注");
        }else {
            iv.setImageResource(R.drawable.xined);
            tv.setText("已关注");
        }
    }
    /**
     * Same rule as isFollow: only "0" draws the uncollected state.
     */
    void isCollection(ImageView iv,TextView tv,String status) {
        if (status.equals("0")) {
            iv.setImageResource(R.drawable.follow);
            tv.setText("收藏");
        } else {
            iv.setImageResource(R.drawable.followed);
            tv.setText("已收藏");
        }
    }
    void initPeronalEntry() {
        share.setVisibility(View.GONE);
        whenLongText.setVisibility(View.GONE);
        // The button is enabled first; the finished and cancelled cases then disable it.
        operation_Judge = true;
        // As in initHomeEntry, a null status_type throws at the switch, and an unknown value
        // changes nothing below.
        switch (status_type) {
            // Type "1" makes the button cancel the reservation (STATUS "4") and shows call and
            // chat.
            case "1":
                renewalRel.setVisibility(View.GONE);
                callRel.setVisibility(View.VISIBLE);
                STATUS = "4";
                operationText.setText("取消预约");
                status.setText("预约");
                reading_time.setText("预约时间:" + msg.getData().getOrdertime() + "\n预约到期时间:" +
                                             msg.getData().getOrderendtime());
                relNote.setVisibility(View.GONE);
                showContract();
                break;
            // Type "2" shows renewal, and the button leads to the share-again flow (STATUS "5").
            case "2":
                renewalRel.setVisibility(View.VISIBLE);
                callRel.setVisibility(View.GONE);
                STATUS = "5";
                operationText.setText("我已读完");
                status.setText("阅读中");
                renewal.setVisibility(View.VISIBLE);
                reading_time.setText("预约时间:" + msg.getData().getOrdertime() + "\n阅读时间:" +
                                             msg.getData().getReadingtime() + "\n到期时间:" +
                                             msg.getData().getOut_time());
                relNote.setVisibility(View.VISIBLE);
                hideContract();

                break;
            // Types "3" and "4" show only a greyed-out label and keep operation disabled.
            case "3":
                renewalRel.setVisibility(View.GONE);
                callRel.setVisibility(View.VISIBLE);
                operation_Judge = false;
                operationText.setText("已读完");
                status.setText("已读完");
                operationText.setTextColor(getResources().getColor(R.color.share_read_over));
                whenLongText.setText("已读完");
                reading_time.setText("阅读时间:" + msg.getData().getReadingtime() + "\n读完时间:" +
                                             msg.getData().getReadingendtime());
                relNote.setVisibility(View.VISIBLE);
                hideContract();
                break;
            case "4":
                renewalRel.setVisibility(View.GONE);
                callRel.setVisibility(View.VISIBLE);
                operation_Judge = false;
                operationText.setText("已取消");
                operationText.setTextColor(getResources().getColor(R.color.share_read_over));
                whenLongText.setText("已取消");
                relNote.setVisibility(View.VISIBLE);
                hideContract();
                break;
            // Type "5" makes the button share the book again (STATUS "5") and shows how long it
            // has been idle.
            case "5":
                renewalRel.setVisibility(View.GONE);
                callRel.setVisibility(View.VISIBLE);
                STATUS = "5";
                operationText.setText("再次分享");
                status.setText("空闲");
                reading_time.setText("阅读时间:" + msg.getData().getReadingtime() + "\n读完时间:" +
                                             msg.getData().getReadingendtime());
                whenLongText.setText("已空闲了" + msg.getData().getBook_time());
                relNote.setVisibility(View.VISIBLE);
                hideContract();
                break;
            // Type "6" makes the button hand the book over (STATUS "6"), and call and chat reach
            // the reserving reader.
            case "6":
                renewalRel.setVisibility(View.GONE);
                callRel.setVisibility(View.VISIBLE);
                status.setText("被预约");
                STATUS = "6";
                operationText.setText("转交");
                relNote.setVisibility(View.VISIBLE);
                showContract();
                break;
        }
    }

    /**
     * Call, chat and their two dividers change together through hideContract and showContract.
     */
    void hideContract() {
        call.setVisibility(View.GONE);
        chat.setVisibility(View.GONE);
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
    }

    void showContract() {
        call.setVisibility(View.VISIBLE);
        chat.setVisibility(View.VISIBLE);
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Set before reloading, so generatingLayout stops the spinner and swaps out the old
        // headers.
        onRefreshJudge = true;
        readingDetailsPresenter.initReadingDetails(mContext);
    }

    /** The other party's phone: for status_type "6" the reader who reserved it, else the holder. */
    String otherPhone() {
        return status_type.equals("6") ? msg.getData().getBook_read_user_mobile() : msg.getData().getCurrentuserphone();
    }

    /**
     * Adds the other party (see otherPhone) as an IM friend, using the phone number as the
     * identifier and the nickname as the remark. It then opens a C2C chat. The chat opens only
     * when addFriend returns at least one result, and no result code is checked. On failure, it
     * only logs.
     */
    void initFind(){
        List<TIMAddFriendRequest> reqList = new ArrayList<>();
        TIMAddFriendRequest req = new TIMAddFriendRequest(otherPhone());//填上要加好友的profile
        // Sets the request's source tag before the remark is added.
        req.setAddrSource("AddSource_Type_Android");
        req.setRemark(status_type.equals("6") ? msg.getData().getBook_read_user_name() : msg.getData().getCurrentusernick());//备注
        reqList.add(req);
        TIMFriendshipManagerExt.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "addFriend failed: " + code + " desc" + desc);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> result) {
                Log.e(TAG, "addFriend succ");
                // hasResult only records whether the result list is non-empty.
                boolean hasResult = false;
                for (TIMFriendResult res : result) {
                    hasResult = true;
                }
                if (hasResult) {
                    List<String> users = new ArrayList<>();
                    users.add(otherPhone());
                    TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onSuccess(List<TIMUserProfile> result) {
                            // Falls back to the profile's identifier, the phone number, when the
                            // nickname is empty.
                            String name = result.get(0).getNickName().isEmpty() ? result.get(0).getIdentifier() : result.get(0).getNickName();
                            String faceUrl = result.get(0).getFaceUrl().isEmpty() ? "" : result.get(0).getFaceUrl();
                            // The chat peer is the phone number, the same identifier used in the
                            // friend request.
                            ChatActivity.navToChat(mContext,otherPhone(), TIMConversationType.C2C, faceUrl ,name);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.e("shi", "getFriendsProfile failed: " + code + " desc");
                        }
                    });

                }
            }
        });

    }
}
