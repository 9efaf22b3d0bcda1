/*
 * This activity is the home screen. Each of six cards stores its number in selectedCard and plays
 * one shared bounce animation, and the animation's end listener acts on that number. Cards 1 to 4
 * first go through StoragePermissionHelper, then open a screen, mostly after
 * InterstitialAdManager.showAd has finished. Cards 5 and 6 open view intents built from string
 * resources. Card 3 opens a dialog where the user enters letters, picks one of four fonts and a
 * horizontal or vertical style, and OK passes these to TextMaskingActivity. Pressing back starts
 * ExitActivity for request 40, and any result for that request finishes this activity.
 */
package com.velradex.pip.camera.photo.editor.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velradex.pip.camera.photo.editor.R;
import com.velradex.pip.camera.photo.editor.adapters.StyleSpinnerAdapter;
import com.velradex.pip.camera.photo.editor.ads2.InterstitialAdManager;
import com.velradex.pip.camera.photo.editor.exitpage_new.ExitActivity;
import com.velradex.pip.camera.photo.editor.exitpage_new.ExitAdLoader;
import com.velradex.pip.camera.photo.editor.exitpage_new.listener.ExitPageListener;
import com.velradex.pip.camera.photo.editor.d.IntHolder;
import com.velradex.pip.camera.photo.editor.d.NamedInt;
import com.velradex.pip.camera.photo.editor.ads.NativeAdManager;
import com.velradex.pip.camera.photo.editor.permission.StoragePermissionHelper;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
{
	private CardView pipCard, shapePipCard, textPipCard, creationCard, moreAppsCard, rateUsCard;


	//Animations
	private Animation bounceAnimation;

	//Alert Dialog
	private Dialog textDialog;
	/**
	 * Grid of font icons in the text dialog. Its children are reached by getChildAt with adapter
	 * positions as indexes.
	 */
	private GridView fontGrid;
	/**
	 * Child index that currently has the highlight background. It starts at 0, which matches the
	 * cell highlighted on the first layout.
	 */
	private int selectedFontPosition = 0;
	/**
	 * Font index sent as the textTypeKey extra. It is 0 to 3, in the order the icons are added in
	 * onCreate.
	 */
	private int selectedFontIndex = 0;
	/**
	 * Makes the grid's layout listener highlight the first cell once. The listener stays
	 * registered, but later layout passes do nothing.
	 */
	private boolean firstLayout = true;
	private EditText textInput;
	private ImageButton okButton, cancelButton;
	/**
	 * Length of the whole input after the latest edit. OK refuses to go on while it is 0.
	 */
	private int textLength;
	/**
	 * Upper-case copy of the input, sent as the text extra.
	 */
	private String textValue;
	private int maxTextLength = 10;
	/**
	 * True while the style spinner is at position 0, the HORIZONTAL entry.
	 */
	private boolean horizontal = true;
	/**
	 * 0 means no card, before any tap or after the text dialog's cancel. Values 1 to 6 follow the
	 * card order below and are shared by the animation listener and the permission result.
	 */
	private int selectedCard;

	/**
	 * Holds the loader from the latest loadExitAd call. Each call replaces it with a new one.
	 */
	private ExitAdLoader exitAdLoader;
	/**
	 * Static, so the value is shared by all instances and read through isExitAdShown. Only the
	 * exit listener's secondary action sets it to true.
	 */
	static boolean exitAdShown;

	/**
	 * Returns false when there is no active network, since getActiveNetworkInfo gives null then,
	 * and also when a network exists but is not connected.
	 */
	private boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivityManager
				= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static boolean isExitAdShown()
	{
		return exitAdShown;
	}

	/**
	 * Opens the saved-creations screen only from the ad callback, after the interstitial step
	 * ends. The last argument is 3 here, while openPips, openShapes and the text OK button pass 0,
	 * 1 and 2.
	 */
	private void openCreationDisplay()
	{
		InterstitialAdManager.showAd(
				this,
				new InterstitialAdManager.Callback()
				{
					@Override
					public void onFinished()
					{
						Intent intent = new Intent(getApplicationContext(), CreationDisplayActivity.class);
						startActivity(intent);
					}
				},
				3
		);
	}

	/**
	 * Called from onCreate when no storage permission is needed, and again after a WRITE grant, so
	 * the exit ad loads only once permission is settled and the device is online.
	 */
	private void loadExitAdIfOnline()
	{
		if(isNetworkAvailable(getApplicationContext()))
			loadExitAd();
	}

	private void loadExitAd()
	{
		// Only the secondary action records anything. The primary action is left empty.
		ExitPageListener adListener = new ExitPageListener()
		{
			@Override
			public void onPrimaryAction()
			{
			}
			@Override
			public void onSecondaryAction() {
				exitAdShown = true;
			}
		};
		exitAdLoader = new ExitAdLoader(getApplicationContext(), adListener);
		exitAdLoader.start();
	}


	/**
	 * Shows one icon per font, reusing recycled rows through a ViewHolder stored as the view's
	 * tag.
	 */
	private class FontAdapter extends BaseAdapter
	{
		private final Context context;
		private ArrayList<IntHolder> fonts;
		private final LayoutInflater inflater;

		FontAdapter(Context context, ArrayList<IntHolder> fonts)
		{
			this.fonts = fonts;
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public IntHolder getFontItem(int position)
		{

			return fonts.get(position);
		}

		@Override
		public int getCount()
		{
			return fonts.size();
		}

		@Override
		public Object getItem(int position)
		{
			return getFontItem(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every item reports id 0. onItemClick uses only the position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.spinner_adapter_layout_for_text_type, parent, false);
				holder.icon = (ImageView) convertView.findViewById(R.id.imgg);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			if (holder != null)
			{
				// Positions 0 to 3 match the order of the four icons added in onCreate.
				if (position == 0)
					holder.icon.setContentDescription(getResources().getString(R.string.coaster_black_font_style));
				else if (position == 1)
					holder.icon.setContentDescription(getResources().getString(R.string.gill_sans_ultra_bold_regular_font_style));
				else if (position == 2)
					holder.icon.setContentDescription(getResources().getString(R.string.cooper_black_regular_font_style));
				else if (position == 3)
					holder.icon.setContentDescription(getResources().getString(R.string.punk_kid_regular_font_style));

				// Glide loads each item's value into the icon, for new and recycled rows alike.
				Glide.with(context).load(fonts.get(position).getValue()).into(holder.icon);
			}

			return convertView;
		}

		private class ViewHolder{ ImageView icon; }
	}

	/**
	 * Builds a filter that keeps only letters. For example, pasting "ab1c" gives "abc".
	 */
	public InputFilter createLetterFilter()
	{
		return new InputFilter()
		{
			private boolean isLetter(char c)
			{
				// Only ASCII letters pass, since each one names a letter picture. Spaces, digits,
				// punctuation and accented letters are dropped.
				return Pattern.compile("[a-zA-Z]+").matcher(String.valueOf(c)).matches();
			}

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				// The result can be no longer than the incoming range, so that length is its
				// capacity.
				StringBuilder accepted = new StringBuilder(end - start);
				boolean hasNonLetter = false;
				for (int i = start; i < end; i++)
				{
					char c = source.charAt(i);
					if (isLetter(c))
					{
						accepted.append(c);
					}
					else
					{
						hasNonLetter = true;
					}
				}

				// Returning null tells the text view to accept the incoming text unchanged. This
				// happens only when every character was a letter.
				if (!hasNonLetter)
					return null;

				// Styled input gets a SpannableString, so spans from the source are copied onto
				// the letters-only text. Plain input gets the builder as it is.
				if (source instanceof Spanned)
				{
					SpannableString ss = new SpannableString(accepted);
					TextUtils.copySpansFrom((Spanned) source, start, accepted.length(), null, ss, 0);
					return ss;
				}
				else
				{
					return accepted;
				}
			}
		};
	}

	/**
	 * PipsActivity opens only from the ad callback, so the interstitial step always comes first.
	 */
	public void openPips()
	{
		InterstitialAdManager.showAd(
				MainActivity.this,
				new InterstitialAdManager.Callback()
				{
					@Override
					public void onFinished()
					{
						Intent intent = new Intent(MainActivity.this, PipsActivity.class);
						startActivity(intent);
					}
				},
				0
		);
	}

	/**
	 * Same flow as openPips, but it opens ShapesActivity and passes 1.
	 */
	public void openShapes()
	{
		InterstitialAdManager.showAd(
				MainActivity.this,
				new InterstitialAdManager.Callback()
			{
				@Override
				public void onFinished()
				{
					Intent intent = new Intent(MainActivity.this, ShapesActivity.class);
						startActivity(intent);
					}
				},
					1
		);
	}

	/**
	 * The dialog is built once in onCreate and reused on every show.
	 */
	public void showTextDialog()
	{
		textDialog.show();
	}

	/**
	 * Request 40 comes from onBackPressed. Any result code for it, including cancel, closes this
	 * screen.
	 */
	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data)
	{
		super.onActivityResult(reqCode, resCode, data);

		if (reqCode == 40){
			finish();
		}
	}

	/**
	 * The default back behaviour is not called. Leaving the app goes through ExitActivity and the
	 * result handling above.
	 */
	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
		MainActivity.this.startActivityForResult(intent, 40);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Both helpers are set up before any card, dialog or permission path can call them.
		InterstitialAdManager.init(this);
		StoragePermissionHelper.initialize(this, getString(R.string.app_name));


		//Main Views
		setContentView(R.layout.main_activity_layout);

		new NativeAdManager(getApplicationContext());

		// When a permission is still needed, the exit ad waits for the WRITE grant in
		// onRequestPermissionsResult.
		if (!StoragePermissionHelper.isPermissionNeeded(this)){
			loadExitAdIfOnline();
		}

		//Main Buttons
		pipCard = (CardView) findViewById(R.id.pipCardView);
		shapePipCard = (CardView) findViewById(R.id.shapePipCardView);
		textPipCard = (CardView) findViewById(R.id.textPipCardView);
		creationCard = (CardView) findViewById(R.id.creationCardView);
		moreAppsCard = (CardView) findViewById(R.id.moreAppsCardView);
		rateUsCard = (CardView) findViewById(R.id.rateUsCardView);

		//Status Bar
		Window window = getWindow();
		// setStatusBarColor exists only from Lollipop onward, so older devices keep their default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// finally change the color
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.statuscolor));
		}

		// reset the static state of the editor screens
		CropImageActivity.cropMode = 0;
		RecentGalleryActivity.backpipMode = 0;
		PIPwithTextActivity.mode = 0;
		PIPwithFramesActivity.framePipMode = 0;

		//Animations
		bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

		//Alert Dialog
		textDialog = new Dialog(this, R.style.DialogSlideAnim);
		textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.photo_text_dialog_layout, null);
		textDialog.setContentView(convertView);

		// The window calls are skipped when the dialog has no window.
		if (textDialog.getWindow() != null)
		{
			textDialog.getWindow().setGravity(Gravity.CENTER);
			textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		fontGrid = (GridView) convertView.findViewById(R.id.my_grid);
		textDialog.setCancelable(true);
		textDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialogInterface)
			{
				// Child indexes are used as adapter positions, which holds only while every font
				// cell is a visible child. Closing the dialog moves the highlight and the font
				// sent back to the first font.
				if (selectedFontPosition != 0)
					fontGrid.getChildAt(selectedFontPosition).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.transparent_color));
				selectedFontPosition = 0;
				selectedFontIndex = 0;
				fontGrid.getChildAt(0).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.DeepPurple50));
			}
		});

		//Initialize Text

		ArrayList<IntHolder> images = new ArrayList<>();
		// List order sets the font index sent. Coaster is 0 and Punk Kid is 3.
		images.add(new IntHolder(R.drawable.coaster_black_font_text_icon));
		images.add(new IntHolder(R.drawable.gill_sans_ultra_bold_regular_font_text_icon));
		images.add(new IntHolder(R.drawable.cooper_black_regular_font_text_icon));
		images.add(new IntHolder(R.drawable.punk_kid_regular_font_text_icon));
		FontAdapter ftAdapter = new FontAdapter(this, images);
		fontGrid.setAdapter(ftAdapter);
		fontGrid.setOnItemClickListener(this);
		// The grid has no children until it has been laid out, so the first highlight waits for a
		// layout pass.
		fontGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				if (firstLayout)
				{
					selectedFontPosition = 0;
					fontGrid.getChildAt(selectedFontPosition).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.DeepPurple50));
					firstLayout = false;
				}
			}
		});
		textInput = (EditText) convertView.findViewById(R.id.edit_text);
		okButton = (ImageButton) convertView.findViewById(R.id.ok);
		cancelButton = (ImageButton) convertView.findViewById(R.id.cancel);
		final Spinner spnr = (Spinner) convertView.findViewById(R.id.spinner);

		ArrayList<NamedInt> texts = new ArrayList<>();
		// Position 0 is HORIZONTAL, which onItemSelected turns into horizontal = true. Any other
		// position means vertical.
		texts.add(new NamedInt("HORIZONTAL", R.drawable.horizental_text_icon));
		texts.add(new NamedInt("VERTICAL", R.drawable.vertical_text_icon));
		StyleSpinnerAdapter adapter = new StyleSpinnerAdapter(this, R.layout.spinner_adapter_layout_for_text_style, R.id.txt, texts, R.color.black);
		spnr.setAdapter(adapter);
		spnr.setOnItemSelectedListener(this);

		// The letter filter runs before the watcher, so the watcher only ever sees letters.
		textInput.setFilters(new InputFilter[]{createLetterFilter()});

		textInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int i, int i1, int i2)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int i, int i1, int count)
			{
				textLength = count;
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Only the stored copy is upper-case. Typing "abc" leaves "abc" in the box, but
				// textValue becomes "ABC".
				String toUpperStr = s.toString().toUpperCase();
				textValue = toUpperStr;
				// A cut keeps the first 10 characters. For example, pasting
				// "ABCDEFGHIJKL" leaves "ABCDEFGHIJ". The setText call re-enters this method, but
				// the shortened text is at most 10 long, so it does not cut again.
				if (textInput.isFocused() && textInput.getText().toString().trim().length() > maxTextLength)
				{
					textInput.setText(s.toString().substring(0, maxTextLength));
					textInput.setSelection(textInput.getText().length());
					Toast.makeText(getApplicationContext(), "Maximum number of characters reached.", Toast.LENGTH_SHORT).show();
				}
				// This overwrites the per-edit count from onTextChanged with the total length.
				textLength = textInput.getText().toString().length();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// An empty input shows a toast and sends nothing.
				if (textLength == 0)
				{
					Toast.makeText(getApplicationContext(), "Please Enter Some Text", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Passes 2 to the ad manager. The intent work is posted through runOnUiThread,
					// so it runs on the main thread whichever thread calls onFinished.
					InterstitialAdManager.showAd(
							MainActivity.this,
							new InterstitialAdManager.Callback()
							{
								@Override
								public void onFinished()
								{
									runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											Intent intent = new Intent(getApplicationContext(), TextMaskingActivity.class);
											// All four extras are read before the text is cleared
											// below. The extras are the length, the upper-case
											// text, the font index and the horizontal flag.
											intent.putExtra(EditorResourceIds.textCountKey, textLength);
											intent.putExtra(EditorResourceIds.textKey, textValue);
											intent.putExtra(EditorResourceIds.textTypeKey, selectedFontIndex);
											intent.putExtra(EditorResourceIds.textStyleKey, horizontal);
											MainActivity.this.startActivity(intent);
											// Clearing the text sets textLength back to 0.
											// Dismissing the dialog runs the dismiss listener,
											// which resets the font selection to the first font.
											textInput.setText("");
											textDialog.dismiss();
										}
									});
								}
							},
							2
					);
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The bounce is shared with the cards, so no card may act when it ends.
				selectedCard = 0;
				cancelButton.startAnimation(bounceAnimation);
				textInput.setText("");
				textDialog.dismiss();
			}
		});

		// A click only records the card and starts the bounce. The real action runs in the
		// animation's end listener.
		pipCard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				selectedCard = 1;
				pipCard.startAnimation(bounceAnimation);
			}
		});

		shapePipCard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				selectedCard = 2;
				shapePipCard.startAnimation(bounceAnimation);
			}
		});

		textPipCard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				selectedCard = 3;
				textPipCard.startAnimation(bounceAnimation);
			}
		});

		creationCard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				selectedCard = 4;
				creationCard.startAnimation(bounceAnimation);
			}
		});

		moreAppsCard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				selectedCard = 5;
				moreAppsCard.startAnimation(bounceAnimation);
			}
		});

		rateUsCard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				selectedCard = 6;
				rateUsCard.startAnimation(bounceAnimation);
			}
		});

		// The cards and the cancel button share one animation, so this listener decides what to do
		// from selectedCard alone. With 0, it does nothing.
		bounceAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation) { }

			@Override
			public void onAnimationEnd(Animation animation)
			{
				if(selectedCard == 1)
				{
					// onProceed opens the screen. A grant that arrives later is handled in
					// onRequestPermissionsResult, which reads selectedCard again, so the value
					// must still name this card then.
					StoragePermissionHelper.requestStoragePermission(MainActivity.this, new StoragePermissionHelper.StorageCallback()
					{
						@Override
						public void onProceed() {
							openPips();
						}
					});

				}
				else if(selectedCard == 2)
				{
					StoragePermissionHelper.requestStoragePermission(MainActivity.this, new StoragePermissionHelper.StorageCallback()
					{
						@Override
						public void onProceed() {
							openShapes();
						}
					});
				}
				else if(selectedCard == 3)
				{
					StoragePermissionHelper.requestStoragePermission(MainActivity.this, new StoragePermissionHelper.StorageCallback()
					{
						@Override
						public void onProceed() {
							showTextDialog();
						}
					});
				}
				else if(selectedCard == 4)
				{
					StoragePermissionHelper.requestStoragePermission(MainActivity.this, new StoragePermissionHelper.StorageCallback()
					{
						@Override
						public void onProceed() {
							openCreationDisplay();
						}
					});
				}
				else if(selectedCard == 5)
				{
					// The target link comes from string resources.
					Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
					moreAppsIntent.setData(Uri.parse(getString(R.string.more_apps)));
					startActivity(moreAppsIntent);
				}
				else if(selectedCard == 6)
				{
					// Opens the app page from a string resource, with no network check, like card
					// 5.
					Intent rateIntent = new Intent(Intent.ACTION_VIEW);
					rateIntent.setData(Uri.parse(getString(R.string.app_url)));
					startActivity(rateIntent);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) { }
		});
	}

	/**
	 * The dialog is dismissed here so it does not outlive the activity, and the ad manager's state
	 * is reset.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		textDialog.dismiss();
		InterstitialAdManager.reset();
	}

	/**
	 * For example, clicking position 2 removes the highlight from child 0, highlights child 2 and
	 * sets the font index to 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// selectedFontPosition drives the highlight and selectedFontIndex is what gets sent.
		// Dismissing the dialog resets both.
		fontGrid.getChildAt(selectedFontPosition).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.transparent_color));
		selectedFontPosition = position;
		fontGrid.getChildAt(selectedFontPosition).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.DeepPurple50));
		selectedFontIndex = position;
	}

	/**
	 * Any position other than 0 selects vertical text.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (position == 0)
			horizontal = true;
		else
			horizontal = false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) { }

	/**
	 * The helper reads the result and picks the callback. onGranted reopens whatever card 1 to 4
	 * is in selectedCard, while 0, 5 and 6 do nothing. A WRITE grant also runs the exit-ad loading
	 * that onCreate put off.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		StoragePermissionHelper.onRequestPermissionsResult(
				this,
				requestCode,
				permissions,
				grantResults,
				new StoragePermissionHelper.PermissionCallback()
				{
					@Override
					public void onGranted()
					{
						switch (selectedCard)
						{
							case 1 : openPips(); break;
							case 2 : openShapes(); break;
							case 3 : showTextDialog(); break;
							case 4 : openCreationDisplay(); break;
						}
					}

					@Override
					public void onPermissionGranted(StoragePermissionHelper.PermissionType type)
					{
						if (type == StoragePermissionHelper.PermissionType.WRITE){
							loadExitAdIfOnline();
						}
					}
				}
		);

	}

}
