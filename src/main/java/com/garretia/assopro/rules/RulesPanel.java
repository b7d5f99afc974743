/*
 * Lets the player pick a points mode in a menu overlay and confirm it before it takes effect. A
 * pending mode is kept in pointsMode and compared with GameManager's target points, and the save
 * button and warning appear only while the two differ. Tapping the points button cycles the
 * pending mode, shown as 1 or 3. Tapping save opens a confirmation dialog, and its second button
 * makes notifyListeners pass the mode to every registered RulesListener. MenuManager and
 * GameManager are registered at construction and removed on unload, when the buttons are destroyed
 * and both texts are freed on the update thread.
 */
package com.garretia.assopro.rules;

import com.garretia.assopro.R;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.helper.DialogListener;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.menuright.MenuOverlay;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class RulesPanel extends MenuOverlay implements DialogListener
{

	private CGHelperButton pointsButton;
	/**
	 * Package-visible so PointsTextRemover can detach, dispose and null it; it stays set until
	 * that task runs.
	 */
	Text pointsText;

	private CGHelperButton rulesButton;
	/**
	 * Package-visible for WarningTextRemover, which nulls it on the update thread.
	 */
	Text warningText;
	/**
	 * The pending save confirmation. Only a dialog stored here can trigger notifyListeners, and
	 * either close callback clears it.
	 */
	private CGHelperDialog alertDialog;

	/**
	 * Pending mode. Its display maps 2 to "3" and every other value to "1"; it differs from the
	 * target points only while a change is unsaved.
	 */
	private int pointsMode;

	private ArrayList listeners = new ArrayList<RulesListener>();

	/**
	 * Children are built first, then MenuManager and GameManager are registered; onUnload removes
	 * both.
	 */
	public RulesPanel(Entity parentEntity, float x, float y, float width, float height)
	{
		super(parentEntity, x, y, width, height);
		buildLayout();

		addListener(MenuManager.getInstance());
		addListener(GameManager.getInstance());
	}

	public synchronized void addListener(RulesListener listener)
	{
		// Skips duplicates so a listener is never called twice for one change.
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(RulesListener listener)
	{
		if (listeners.contains(listener))
		{
			listeners.remove(listener);
		}
	}

	protected synchronized void notifyListeners(int pointsMode, int rulesChange)
	{
		// The loop runs under the panel's lock, so other threads calling addListener or
		// removeListener wait until every listener has been called.
		for (int i = 0; i < listeners.size(); i++)
		{
			((RulesListener) listeners.get(i)).onPointsChanged(pointsMode, rulesChange);
		}
	}

	@Override
	public void onLoad()
	{
		// Resets the pending choice and its shown value to the mode in force, so reopening the
		// panel hides the save button and warning.
		pointsMode = GameManager.getInstance().getTargetPoints();
		// Same mapping as buildLayout and the points click: mode 2 shows 3, any other mode shows
		// 1.
		pointsText.setText(String.valueOf(pointsMode == 2 ? 3 : 1));
		updateVisibility();
	}

	@Override
	public void onUnload()
	{
		removeListener(MenuManager.getInstance());
		removeListener(GameManager.getInstance());

		if (pointsButton != null)
		{
			pointsButton.destroy();
			pointsButton = null;
		}

		if (pointsText != null)
		{
			// Detach and dispose are deferred to the engine's update thread; the remover nulls
			// pointsText there, so the field is still set when this method returns.
			CGMainActivity.getInstance().runOnUpdateThread(new PointsTextRemover(this));
		}

		if (rulesButton != null)
		{
			rulesButton.destroy();
			rulesButton = null;
		}

		if (warningText != null)
		{
			// Same deferral as for pointsText; WarningTextRemover clears the field when it runs.
			CGMainActivity.getInstance().runOnUpdateThread(new WarningTextRemover(this));
		}

		if (alertDialog != null)
		{
			alertDialog.release();
			// With the field null, any later close callback from this dialog no longer matches, so
			// it can never notify listeners.
			alertDialog = null;
		}

		// Base teardown runs last, after this panel's own children are destroyed or scheduled for
		// removal.
		super.onUnload();
	}

	private void buildLayout()
	{
		// Rules save button
		ITextureRegion saveTextureRegion = CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 33);
		// A y of mHeight minus half the texture height puts the button's edge on the panel's
		// mHeight edge; it stays hidden until updateVisibility sees an unsaved change.
		rulesButton = new CGHelperButton(
				mWidth * 0.5f,
				mHeight - saveTextureRegion.getHeight() * 0.5f,
				saveTextureRegion,
				saveTextureRegion,
				saveTextureRegion,
				CGMainActivity.getInstance().getString(R.string.menuright_rules_rulessave),
				CGMainActivity.getInstance().getString(R.string.menuright_rules_rulessave),
				CGMainActivity.getInstance().getString(R.string.menuright_rules_rulessave),
				Color.WHITE,
				Color.WHITE,
				Color.WHITE,
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14),
				CGHelperButton.ButtonType.LABEL,
				ButtonManagerBase.getHelper(),
				this);
		rulesButton.setVisible(false);
		attachChild(rulesButton);

		// Warning text
		warningText = new Text(
				mWidth * 0.5f,
				mHeight * 0.2f * 0.5f,
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11),
				CGMainActivity.getInstance().getString(R.string.menuright_rules_ruleswarning),
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		warningText.setColor(GameLayout.RED);
		warningText.setHorizontalAlign(HorizontalAlign.CENTER);
		// Hidden until the pending mode differs from the target; its y is 0.1 of the panel height
		// (0.2 times 0.5).
		warningText.setVisible(false);
		attachChild(warningText);


		// Points label
		final Text pointsLabel = new Text(
				mWidth * 0.5f,
				mHeight * 0.68f,
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14),
				CGMainActivity.getInstance().getString(R.string.menuright_rules_pointstitle),
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		pointsLabel.setColor(Color.WHITE);

		// Points label background
		Rectangle labelBackground = new Rectangle(
				mWidth * 0.5f,
				mHeight * 0.68f,
				pointsLabel.getWidth() + 15,
				pointsLabel.getHeight(),
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		labelBackground.setColor(GameLayout.GOLD);
		// Attached before pointsLabel so the label draws over this gold backing, which is 15 wider
		// than the label and the same height.
		attachChild(labelBackground);

		attachChild(pointsLabel);

		// Points button
		pointsButton = new CGHelperButton(
				mWidth * 0.5f,
				mHeight * 0.40f,
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 32),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 32),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 32),
				CGMainActivity.getInstance().getString(R.string.menuright_rules_pointsenabled),
				CGMainActivity.getInstance().getString(R.string.menuright_rules_pointsenabled),
				CGMainActivity.getInstance().getString(R.string.menuright_rules_pointsenabled),
				GameLayout.BLACK,
				GameLayout.BLACK,
				GameLayout.BLACK,
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12),
				CGHelperButton.ButtonType.IMAGE_LABEL_BIG,
				ButtonManagerBase.getHelper(),
				this);

		// Points text
		pointsText = new Text(
				pointsButton.getWidth() * 0.5f,
				pointsButton.getHeight() * 0.6f,
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_32),
				String.valueOf(GameManager.getInstance().getTargetPoints() == 2 ? 3 : 1),
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		pointsText.setColor(Color.WHITE);

		// As a child of pointsButton, its position (half the button's width, 0.6 of its height) is
		// relative to the button and moves with it.
		pointsButton.attachChild(pointsText);
		attachChild(pointsButton);

	}

	private void updateVisibility()
	{
		// Example: with target 2 and pending 1, both are shown; another points click makes pending
		// 2 and hides them again.
		if (pointsMode != GameManager.getInstance().getTargetPoints())
		{
			rulesButton.setVisible(true);
			warningText.setVisible(true);
		}
		else
		{
			rulesButton.setVisible(false);
			warningText.setVisible(false);
		}
	}

	@Override
	public boolean onButtonClicked(CGHelperButton cgButton, ButtonState currentState)
	{
		// Stays false for ignored clicks. While any helper dialog is open or the panel isn't fully
		// shown, both buttons do nothing and the click isn't consumed.
		boolean consumeClick = false;
		if (CGHelperDialog.isOpen())
		{
		}
		else if (CardAnimationEntity.isFullyVisible(this) == false)
		{
		}
		else if (cgButton == pointsButton)
		{
			CGSoundManager.getInstance().play(SoundType.CLICK);

			consumeClick = true;

			// Multiplayer leaves pointsMode untouched. This dialog isn't stored in alertDialog, so
			// closing it never notifies listeners.
			if (GameManager.getInstance().isMultiPlayerActive())
			{
				// Rules are locked in multiplayer: informative dialog only
				new CGHelperDialog(
						CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerruleslock),
						CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton),
						null,
						ButtonManagerBase.getHelper(),
						this).startShowAnimation();
			}
			else
			{
				// Cycles between 1 and 2: from 1 the increment gives 2, and from 2 it gives 3,
				// which wraps back to 1.
				pointsMode++;
				if (pointsMode > 2)
				{
					pointsMode = 1;
				}
				pointsText.setText(String.valueOf(pointsMode == 2 ? 3 : 1));
				updateVisibility();
			}
		}
		else if (cgButton == rulesButton)
		{
			CGSoundManager.getInstance().play(SoundType.CLICK);

			consumeClick = true;

			// Picks the message by game state. An unfinished game uses the warning text that also
			// receives the points the player would lose.
			if (GameManager.getInstance().getCurrentGame().isFinished())
			{
				// Only one confirmation is tracked; a new one replaces any earlier reference in
				// alertDialog.
				alertDialog = new CGHelperDialog(
						String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgame), GameManager.getInstance().getLevelName()),
						CGMainActivity.getInstance().getString(R.string.helper_alert_cancelbutton),
						CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton),
						ButtonManagerBase.getHelper(),
						this);
				alertDialog.startShowAnimation();
			}
			else
			{
				// The losing message receives two arguments, the level name and the losing points,
				// in that order.
				alertDialog = new CGHelperDialog(
						String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamelosing), GameManager.getInstance().getLevelName(), GameManager.getInstance().getLosingPoints()),
						CGMainActivity.getInstance().getString(R.string.helper_alert_cancelbutton),
						CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton),
						ButtonManagerBase.getHelper(),
						this);
				alertDialog.startShowAnimation();
			}
		}
		else
		{
			// Other click
		}
		return consumeClick;
	}


	@Override
	public void onDialogSecondClosed(CGHelperDialog dialog)
	{
		// Second close comes from the button given the OK text when alertDialog was built. Only
		// then is the pending mode sent, with rulesChange 0; clearing alertDialog first means a
		// repeat callback finds no match.
		if (dialog == alertDialog)
		{
			alertDialog = null;

			notifyListeners(pointsMode, 0);
		}
	}

	@Override
	public void onDialogFirstClosed(CGHelperDialog dialog)
	{
		// Cancel path: the dialog is dropped without notifying, so pointsMode stays pending and
		// the save button and warning stay visible.
		if (dialog == alertDialog)
		{
			alertDialog = null;
		}
	}
}
