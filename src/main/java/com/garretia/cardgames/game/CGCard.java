package com.garretia.cardgames.game;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.manager.CGDeckManager;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.manager.GameManagerBase;
import com.garretia.cardgames.manager.UpdateListener;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * <p>
 * CGCard class models a card of a given deck.
 *
 */
public class CGCard extends Entity implements UpdateListener, IEntityModifierListener {

	public static enum CardFace {
		DOWN, UP
	}

	public static enum CardOrientation {
		NORMAL, ROTATED
	}

	public static enum CardStatus {
		DEFAULT, HIGHLIGHTED, SELECTED, SPECIAL
	}

	public static enum CardSuit {
		COPPE, DENARI, BASTONI, SPADE

	}

	private CardSuit suit;
	private int value;
	private CardFace face = CardFace.DOWN;
	private CardOrientation orientation = CardOrientation.NORMAL;
	private CardStatus status = CardStatus.DEFAULT;

	private Color defaultColor = Color.WHITE;
	private Color selectedColor = GameLayout.GOLD;

	private boolean selected = false;

	Sprite backSprite;
	Sprite faceSprite;

	private float turnDuration;

	private float moveDelay;
	private float moveDuration;
	private float targetX;
	private float targetY;

	private boolean playSound;

	private LoopEntityModifier highlightLoop;

	// Animations
	private SequenceEntityModifier moveSequence;
	private SequenceEntityModifier flipUpSequence;
	private SequenceEntityModifier faceUpRotateSequence;
	private SequenceEntityModifier flipDownSequence;
	private SequenceEntityModifier faceDownRotateSequence;
	private SequenceEntityModifier turnUpSequence;
	private SequenceEntityModifier moveAfterTurnSequence;
	private SequenceEntityModifier turnDownSequence;
	private SequenceEntityModifier flipSequence;
	private SequenceEntityModifier faceUpSequence;
	private SequenceEntityModifier rotateToSideSequence;
	private SequenceEntityModifier landingSequence;
	private SequenceEntityModifier pendingSequence;
	
	// Listeners
	private CardTouchListener touchListener;
	private CardEventListener eventListener;

	public CardSuit getSuit() {
		return suit;
	}

	public int getValue() {
		return value;
	}

	public CardFace getFace() {
		return face;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Set the listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public synchronized void setTouchListener(CardTouchListener listener) {
		this.touchListener = listener;
	}

	/**
	 * Set the event listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public synchronized void setEventListener(CardEventListener listener) {
		this.eventListener = listener;
	}
	
	/**
	 * Notify when user has touched a card.
	 * 
	 * @param touchedCard
	 *            CGCard object
	 */
	public synchronized void notifyTouched(CGCard touchedCard) {
		if (touchListener != null) {
			touchListener.onCardTouched(touchedCard);
		}
	}

	/**
	 * Notify when Move animation has finished.
	 * 
	 * @param card
	 *            CGCard object
	 */
	public synchronized void notifyMoveFinished(CGCard card) {
		if (eventListener != null) {
			eventListener.onCardMoveFinished(card);
		}
	}
	
	/**
	 * Notify when Flip animation has finished.
	 * 
	 * @param card
	 *            CGCard object
	 */
	public synchronized void notifyFlipFinished(CGCard card) {
		if (eventListener != null) {
			eventListener.onCardFlipFinished(card);
		}
	}
	
	/**
	 * Notify when Turn animation has finished.
	 * 
	 * @param card
	 *            CGCard object
	 */
	public synchronized void notifyTurnFinished(CGCard card) {
		if (eventListener != null) {
			eventListener.onCardTurnFinished(card);
		}
	}
	
	/**
	 * Notify when Rotate animation has finished.
	 * 
	 * @param card
	 *            CGCard object
	 */
	public synchronized void notifyRotateFinished(CGCard card) {
		if (eventListener != null) {
			eventListener.onCardRotateFinished(card);
		}
	}
	
	/**
	 * Notify when a card is deselected as a consequence of performed animation.
	 */
	public synchronized void notifyDeselected() {
		if (eventListener != null) {
			eventListener.onCardDeselected();
		}
	}

	/*
	 * Listener that do something on modifier started.
	 */
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		onStarted(pModifier, pItem);
	}

	/*
	 * Listener to invoque on modifier finished.
	 *
	 * @param pModifier the elapsed modifier
	 *
	 * @param pItem card
	 */
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		onFinished(pModifier, pItem);
	}

	/**
	 * Manage the card instance.
	 *
	 * @param suitCard the suit of the card
	 *
	 * @param valueCard the value of the card
	 *
	 * @param x param x of the coordinate of the card
	 *
	 * @param y param y of the coordinate of the card
	 */
	public CGCard(CardSuit suitCard, int valueCard, float x, float y) {
		// The card's size is the deck size at construction time; onUpdate resizes it later when
		// the deck changes.
		super(x, y, CGDeckManager.getInstance().getDeckWidth(),
				CGDeckManager.getInstance().getDeckHeight());

		// Registers for deck updates; release removes this listener, so every card built here must
		// be released.
		CGDeckManager.getInstance().addListener(this);

		this.suit = suitCard;
		this.value = valueCard;

		createBackSprite();
		createFaceSprite();

		createHighlightModifier();

		this.setZIndex(0);
		// Attaches to the helper at z-index 0; moveForward, resetZIndex and sendBack re-sort the
		// same parent.
		GameManagerBase.getHelper().attachChild(this);
	}

	/**
	 * Create a new CGCard from a serializable object.
	 * 
	 * @param cardData CGCardSerializable object
	 * 
	 * @param x float horizontal position
	 * 
	 * @param y float vertical position
	 * 
	 * @param parent Entity
	 * 
	 * @param zIndex int
	 */
	public CGCard(CGCardSerializable cardData, float x, float y, Entity parent, int zIndex) {
		// This constructor registers no deck listener, so the card is not resized by onUpdate.
		super(x, y, CGDeckManager.getInstance().getDeckWidth(),
				CGDeckManager.getInstance().getDeckHeight());

		this.suit = cardData.getSuit();
		this.value = cardData.getValue();

		createBackSprite();
		// The face sprite starts at 270 degrees while face is DOWN, so only the back shows until a
		// turn or setFace runs.
		createFaceSprite();

		createHighlightModifier();

		this.setZIndex(zIndex);
		parent.attachChild(this);
	}

	/**
	 * Manage the create of a new card with a cardOrientationCard.
	 *
	 * @param suitCard the suit of the card
	 *
	 * @param valueCard the value of the card
	 *
	 * @param x param x of the coordinate of the card
	 *
	 * @param y param y of the coordinate of the card
	 *
	 * @param cardOrientationCard rotation of the card
	 */
	public CGCard(CardSuit suitCard, int valueCard, float x, float y, CardOrientation cardOrientationCard) {
		// Orientation is set after the base constructor so the rotation is applied to an already
		// attached card.
		this(suitCard, valueCard, x, y); // Calls the standard constructor
		setOrientation(cardOrientationCard);
	}

	/**
	 * Manage the new instance of the card.
	 *
	 * @param cardData data of the card
	 *
	 * @param x param x of the coordinate of the card
	 *
	 * @param y param y of the coordinate of the card
	 */
	public CGCard(CGCardSerializable cardData, float x, float y) {
		this(cardData.getSuit(), cardData.getValue(), x, y);
	}

	/**
	 * Manage the new instance of the card.
	 *
	 * @param cardData data of the card
	 *
	 * @param x param x of the coordinate of the card
	 *
	 * @param y param y of the coordinate of the card
	 *
	 * @param cardOrientationCard orientation of the card
	 */
	public CGCard(CGCardSerializable cardData, float x, float y,
			CardOrientation cardOrientationCard) {
		this(cardData, x, y); // Calls the standard constructor
		setOrientation(cardOrientationCard);
	}

	/*
	 * Manage the face of the card
	 *
	 * @param cardFaceCard face of the card
	 */
	public void setFace(CardFace cardFaceCard) {
		// Only a real change touches the sprites; setting the same face again leaves any running
		// turn rotations alone.
		if (this.face != cardFaceCard) {
			this.face = cardFaceCard;

			// Hide the back if going to face up, vice-versa
			switch (this.face) {
			// 90 degrees around the Y axis shows a sprite edge-on, which hides it; 0 shows it
			// flat.
			case UP:
				faceSprite.setRotation(0);
				if (backSprite != null) {
					backSprite.setRotation(90);
				}
				break;
			case DOWN:
				faceSprite.setRotation(90);
				if (backSprite != null) {
					backSprite.setRotation(0);
				}
				break;
			default:
				break;
			}
		}
	}

	/*
	 * Manage the orientation of the card.
	 * @param orientation of the card
	 */
	public void setOrientation(CardOrientation cardOrientationCard) {
		// Assigning the same orientation is a no-op, so an entity rotation set elsewhere is not
		// reset.
		if (this.orientation != cardOrientationCard) {
			this.orientation = cardOrientationCard;

			// Rotate the card
			switch (this.orientation) {
			case NORMAL:
				this.setRotation(0.0f);
				break;
			case ROTATED:
				this.setRotation(90.0f);
				break;
			default:
				break;
			}
		}
	}

	/*
	 * Manage the status of the card (selected, highlighted...)
	 * @param cardStatusCard status of the card
	 */
	public void setStatus(CardStatus cardStatusCard) {
		// A face-down card cannot be highlighted or selected; any status request is forced to
		// DEFAULT.
		if (face == CardFace.DOWN) {
			cardStatusCard = CardStatus.DEFAULT;
		}
		if (this.status != cardStatusCard) {
			this.status = cardStatusCard;

			// Change the color of the current card
			switch (this.status) {
			// The loop is unregistered and reset so a later HIGHLIGHTED starts again from the
			// default color instead of mid-pulse.
			case DEFAULT:
				faceSprite.unregisterEntityModifier(highlightLoop);
				highlightLoop.reset();

				faceSprite.setColor(defaultColor);
				break;
			// Starts the pulse from the default color; the loop runs until the status leaves
			// HIGHLIGHTED.
			case HIGHLIGHTED:
				faceSprite.setColor(defaultColor);
				faceSprite.registerEntityModifier(highlightLoop);
				break;
			case SELECTED:
				faceSprite.unregisterEntityModifier(highlightLoop);
				highlightLoop.reset();

				faceSprite.setColor(selectedColor);
				break;
			// SPECIAL keeps any running highlight loop registered, unlike SELECTED, which stops it
			// first.
			case SPECIAL:
				faceSprite.setColor(selectedColor);
				break;
			default:
				break;
			}
		}
	}

	/*
	 * Manage the enable/disable touch of the card
	 * @param enable allows to enable/disable the touch
	 */
	public void setTouchEnabled(boolean enable) {
		// Touch is registered on the face sprite, so touches reach FaceSprite.onAreaTouched and
		// not the card entity.
		if (enable) {
			GameManagerBase.getHelper().registerTouchArea(faceSprite);
		} else {
			GameManagerBase.getHelper().unregisterTouchArea(faceSprite);
		}
	}

	/*
	 * Manage the move forward of an asset(card)
	 */
	public void moveForward() {
		// Z-index 1 puts the card above cards at the default 0; sortChildren is needed for the new
		// index to take effect.
		this.setZIndex(1);
		GameManagerBase.getHelper().sortChildren();
	}

	/*
	 * Reset the card to the default z-index
	 */
	public void resetZIndex() {
		this.setZIndex(0);
		GameManagerBase.getHelper().sortChildren();
	}

	/*
	 * Manage the send to the bottom of the stack
	 */
	public void sendBack() {
		// Z-index -1 draws the card below every card left at the default 0.
		this.setZIndex(-1);
		GameManagerBase.getHelper().sortChildren();
	}

	public String describe() {
		return value + " " + suit;
	}

	/*
	 * Release the card (from the unregistration to the disposing of the asset
	 */
	public void release() {
		// Listeners are cleared first so an animation ending during disposal notifies nobody.
		CGDeckManager.getInstance().removeListener(this);
		this.touchListener = null;
		this.eventListener = null;
		// Sprites are detached and disposed on the update thread, not during a draw or update pass
		// that may be using them.
		if (faceSprite != null) {
			GameManagerBase.getHelper().unregisterTouchArea(faceSprite);
			CGMainActivity.getInstance().runOnUpdateThread(new FaceSpriteRemover(this));
		}
		if (backSprite != null) {
			CGMainActivity.getInstance().runOnUpdateThread(new BackSpriteRemover(this));
		}

		// Queued after the sprite removers, so the card itself is disposed only after its sprites
		// are handled.
		CGMainActivity.getInstance().getEngine()
				.runOnUpdateThread(new CardDisposer(this));
	}

	private void createBackSprite() {
		ITextureRegion backTextureCard = CGDeckManager.getInstance()
				.getBackTexture();

		/*
		 * Since the sprite positions are relative to the parent, setting them
		 * to the parent center will set them properly on top of the
		 * background. Sprites are also anchored in their centers by default,
		 * so no need to set that in this case
		 */
		backSprite = new BackSprite(this, getWidth() * 0.5f, getHeight() * 0.5f,
				getWidth(), getHeight(), backTextureCard, CGMainActivity
						.getInstance().getVertexBufferObjectManager());
		this.attachChild(backSprite);
	}

	private void createFaceSprite() {
		ITextureRegion faceTextureCard = CGDeckManager.getInstance()
				.getCardTexture(suit, value);

		/* Create the sprite for the card face */
		faceSprite = new FaceSprite(this, getWidth() * 0.5f, getHeight() * 0.5f,
				getWidth(), getHeight(), faceTextureCard, CGMainActivity
						.getInstance().getVertexBufferObjectManager());
		// Starts edge-on at 270 so the face is hidden and a turn can rotate it from 270 to 360
		// into view.
		faceSprite.setRotation(270);
		this.attachChild(faceSprite); // Makes it visible
	}

	private void createHighlightModifier() {
		// One pulse lasts 3 seconds: 1.5 to the selected color and 1.5 back; the loop repeats
		// without end.
		ColorModifier highlight1 = new ColorModifier(1.5f, defaultColor,
				selectedColor);
		ColorModifier highlight2 = new ColorModifier(1.5f, selectedColor,
				defaultColor);

		SequenceEntityModifier pulseModifier = new SequenceEntityModifier(
				highlight1, highlight2);
		highlightLoop = new LoopEntityModifier(pulseModifier);
	}

	/*
	 * Manage the move from the starting point to the destination; a rotated
	 * card is turned back to normal while moving
	 */
	public void slideTo(float startDelay, float moveDuration, float destinationX,
			float destinationY, boolean withSound) {

		DelayModifier delay = new DelayModifier(startDelay);

		MoveModifier move = null;
		if (withSound) {
			move = new MoveModifier(moveDuration, getX(), getY(),
					destinationX, destinationY, moveSoundListener,
					EaseSineInOut.getInstance());
		} else {
			move = new MoveModifier(moveDuration, getX(), getY(),
					destinationX, destinationY, EaseSineInOut.getInstance());
		}

		if (orientation == CardOrientation.ROTATED) {

			RotationModifier rotation = new RotationModifier(
					moveDuration, 90, 0);

			// Rotation and move run in parallel, so the card straightens exactly as it arrives.
			ParallelEntityModifier combiner = new ParallelEntityModifier(rotation, move);
			// Passing this as listener makes onFinished run; it matches the stored moveSequence to
			// reset orientation and notify.
			moveSequence = new SequenceEntityModifier(this, delay, combiner);

		} else {
			moveSequence = new SequenceEntityModifier(this, delay, move);
		}

		this.registerEntityModifier(moveSequence);
	}

	/*
	 * Manage the two kind of move types
	 * @param startDelay the delay at the beginning of the action
	 * @param moveDuration the duration of the movement
	 * @param destinationX from the x where we are going
	 * @param destinationY from the y where we are going
	 * @param moveDelay the delay after the movement
	 * @param turnDuration the duration of the turn
	 * @param withSound action with sound or not 
	 */
	public void moveCard(float startDelay,
			float moveDuration,
			float destinationX,
			float destinationY,
			float moveDelay,
			float turnDuration, 
			boolean withSound) {

		if (face == CardFace.DOWN) {
			animateFromDown(startDelay, moveDuration, destinationX, destinationY, moveDelay, turnDuration, withSound);
		} else {
			animateFromUp(startDelay, moveDuration, destinationX, destinationY, moveDelay, turnDuration, withSound);
		}
	}

	/*
	 * Manage the flipping of the card on the motion of the asset
	 * @param startDelay
	 * @param turnDuration the duration of the turn
	 * @param moveDelay the delay of the destination
	 * @param moveDuration the duration of the movement
	 * @param destinationX from the x where we are going
	 * @param destinationY from the y where we are going
	 * @param withSound action with sound or not 
	 */
	public void flipCard(float startDelay, float turnDuration, float moveDelay,
			float moveDuration, float destinationX, float destinationY, boolean withSound) {

		// Face-down cards turn up first and then move; face-up cards turn down and then move, both
		// only after turnDuration twice.
		if (face == CardFace.DOWN) {
			animateTurnUp(startDelay, turnDuration, moveDelay, moveDuration,
					destinationX, destinationY, withSound);
		} else {
			animateTurnDown(startDelay, turnDuration, moveDelay, moveDuration,
					destinationX, destinationY, withSound);
		}
	}

	/**
	 * Moves first and then waits moveDelay; the turn itself starts in onFinished when
	 * flipUpSequence ends, using the stored turnDuration and playSound.
	 */
	private void animateFromDown(float startDelay,
			float moveDuration,
			float destinationX,
			float destinationY,
			float moveDelay,
			float turnDuration,
			boolean withSound) {

		// Stored because onFinished builds the follow-up rotation after this call has returned.
		this.turnDuration = turnDuration;
		this.playSound = withSound;
		
		DelayModifier delay = new DelayModifier(startDelay);

		MoveModifier move = null;
		if (withSound) {
			move = new MoveModifier(moveDuration, getX(), getY(),
					destinationX, destinationY, moveSoundListener,
					EaseSineInOut.getInstance());
		} else {
			move = new MoveModifier(moveDuration, getX(), getY(),
					destinationX, destinationY, EaseSineInOut.getInstance());
		}
		DelayModifier userDelay = new DelayModifier(moveDelay);

		if (orientation == CardOrientation.ROTATED) {
			RotationModifier rotation = new RotationModifier(
					moveDuration, 90, 0);

			ParallelEntityModifier combiner = new ParallelEntityModifier(rotation, move);
			flipUpSequence = new SequenceEntityModifier(this, delay, combiner, userDelay);
		} else {
			flipUpSequence = new SequenceEntityModifier(this, delay, move, userDelay);
		}

		this.registerEntityModifier(flipUpSequence);
	}

	private void animateFromUp(float startDelay,
			float moveDuration,
			float destinationX,
			float destinationY,
			float moveDelay,
			float turnDuration,
			boolean withSound) {

		this.turnDuration = turnDuration;
		this.playSound = withSound;
		
		DelayModifier delay = new DelayModifier(startDelay);

		MoveModifier move = null;
		if (withSound) {
			move = new MoveModifier(moveDuration, getX(), getY(), destinationX, destinationY,
					moveSoundListener, EaseSineInOut.getInstance());
		} else {
			move = new MoveModifier(moveDuration, getX(), getY(), destinationX, destinationY,
					EaseSineInOut.getInstance());
		}
		DelayModifier userDelay = new DelayModifier(moveDelay);

		if (orientation == CardOrientation.ROTATED) {
			RotationModifier rotation = new RotationModifier(
					moveDuration, 90, 0);

			ParallelEntityModifier combiner = new ParallelEntityModifier(rotation, move);
			flipDownSequence = new SequenceEntityModifier(this, delay, combiner, userDelay);
		} else {
			flipDownSequence = new SequenceEntityModifier(this, delay, move, userDelay);
		}

		this.registerEntityModifier(flipDownSequence);
	}

	/**
	 * Turns the card up in place; the stored target and durations are used for the move that
	 * follows in onFinished.
	 */
	private void animateTurnUp(float startDelay, float turnDuration, float moveDelay,
			float moveDuration, float destinationX, float destinationY, boolean withSound) {

		this.turnDuration = turnDuration;
		this.moveDelay = moveDelay;
		this.moveDuration = moveDuration;
		this.targetX = destinationX;
		this.targetY = destinationY;
		this.playSound = withSound;
		
		DelayModifier delay = new DelayModifier(startDelay);
		RotationModifier rotation = null;
		if (withSound) {
			// First half of the turn: the back rotates 0 to 90 and becomes edge-on, with the flip
			// sound if asked.
			rotation = new RotationModifier(turnDuration, 0, 90,
					rotationListener);
		} else {
			rotation = new RotationModifier(turnDuration, 0, 90);
		}
		SequenceEntityModifier hideSequence = new SequenceEntityModifier(this, delay, rotation);
		backSprite.registerEntityModifier(hideSequence);

		// Second half starts when the first half ends, e.g. startDelay 0.2 and turnDuration 0.3
		// start it at 0.5 and finish at 0.8.
		delay = new DelayModifier(startDelay + turnDuration);
		// 270 to 360 brings the face from edge-on to flat; only this half carries the card as
		// listener, so only it triggers the next step.
		rotation = new RotationModifier(turnDuration, 270, 360, this);
		turnUpSequence = new SequenceEntityModifier(this, delay, rotation);
		faceSprite.registerEntityModifier(turnUpSequence);
	}

	/**
	 * Mirror of animateTurnUp with the roles of face and back sprites swapped.
	 */
	private void animateTurnDown(float startDelay, float turnDuration, float moveDelay,
			float moveDuration, float destinationX, float destinationY, boolean withSound) {

		this.turnDuration = turnDuration;
		this.moveDelay = moveDelay;
		this.moveDuration = moveDuration;
		this.targetX = destinationX;
		this.targetY = destinationY;
		this.playSound = withSound;
		
		DelayModifier delay = new DelayModifier(startDelay);
		RotationModifier rotation = null;
		if (withSound) {
			rotation = new RotationModifier(turnDuration, 0, 90,
					rotationListener);
		} else {
			rotation = new RotationModifier(turnDuration, 0, 90);
		}
		SequenceEntityModifier hideSequence = new SequenceEntityModifier(this, delay, rotation);
		faceSprite.registerEntityModifier(hideSequence);

		delay = new DelayModifier(this.turnDuration + startDelay);
		rotation = new RotationModifier(this.turnDuration, 270, 360, this);
		turnDownSequence = new SequenceEntityModifier(this, delay, rotation);
		backSprite.registerEntityModifier(turnDownSequence);
	}

	/*
	 * Handling of the modifier events onStarted and onFinished
	 */
	public void onStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	/**
	 * Every card modifier ends here: it is unregistered and reset first, then matched by identity
	 * against the stored sequences to start the next step or notify.
	 */
	public void onFinished(IModifier<IEntity> pModifier, IEntity pItem) {

		// Unregistering lets the same sequence object be compared and replaced safely; modifiers
		// without this listener never reach this method.
		pItem.unregisterEntityModifier((IEntityModifier) pModifier);
		pModifier.reset();

		if (pModifier.equals(pendingSequence)) {
			if (isSelected()) {
				setSelected(false);
				notifyDeselected();
			}
		} else if (pModifier.equals(moveSequence)) {
			this.orientation = CardOrientation.NORMAL;
			notifyMoveFinished(this);
		} else if (pModifier.equals(flipUpSequence)) {
			// State flips to face up before the turn animation starts, so status and touch checks
			// see the final face right away.
			orientation = CardOrientation.NORMAL;
			face = CardFace.UP;

			// Hide the back and show the face a bit later (timing recursion)
			RotationModifier rotation = null;
			if (playSound) {
				rotation = new RotationModifier(turnDuration, 0, 90,
						rotationListener);
			} else {
				rotation = new RotationModifier(turnDuration, 0, 90);
			}
			// Registered with no card listener; only the delayed face half below reports its end.
			backSprite.registerEntityModifier(rotation);
			// The face half waits turnDuration so it starts as the back becomes edge-on.
			DelayModifier delay = new DelayModifier(turnDuration);
			rotation = new RotationModifier(turnDuration, 270, 360, this);
			faceUpRotateSequence = new SequenceEntityModifier(this, delay, rotation);
			faceSprite.registerEntityModifier(faceUpRotateSequence);
		} else if (pModifier.equals(faceUpRotateSequence)) {
			notifyFlipFinished(this);
		} else if (pModifier.equals(flipDownSequence)) {
			orientation = CardOrientation.NORMAL;
			face = CardFace.DOWN;

			// Hide the face and show the back a bit later (timing recursion)
			RotationModifier rotation = null;
			if (playSound) {
				rotation = new RotationModifier(turnDuration, 0, 90,
						rotationListener);
			} else {
				rotation = new RotationModifier(turnDuration, 0, 90);
			}
			faceSprite.registerEntityModifier(rotation);
			DelayModifier delay = new DelayModifier(turnDuration);
			rotation = new RotationModifier(turnDuration, 270, 360, this);
			faceDownRotateSequence = new SequenceEntityModifier(this, delay, rotation);
			backSprite.registerEntityModifier(faceDownRotateSequence);
		} else if (pModifier.equals(faceDownRotateSequence)) {
			notifyFlipFinished(this);
		} else if (pModifier.equals(turnUpSequence)) {
			this.face = CardFace.UP;
			DelayModifier delay = new DelayModifier(moveDelay);
			MoveModifier move = null;
			if (playSound) {
				move = new MoveModifier(moveDuration, getX(), getY(),
						targetX, targetY, moveSoundListener, EaseSineInOut.getInstance());
			} else {
				move = new MoveModifier(moveDuration, getX(), getY(),
						targetX, targetY, EaseSineInOut.getInstance());
			}
			moveAfterTurnSequence = new SequenceEntityModifier(this, delay, move);
			this.registerEntityModifier(moveAfterTurnSequence);
		} else if (pModifier.equals(moveAfterTurnSequence)) {
			notifyTurnFinished(this);
		} else if (pModifier.equals(turnDownSequence)) {
			this.face = CardFace.DOWN;
			DelayModifier delay = new DelayModifier(moveDelay);
			MoveModifier move = null;
			if (playSound) {
				move = new MoveModifier(moveDuration, getX(), getY(),
						targetX, targetY, moveSoundListener, EaseSineInOut.getInstance());
			} else {
				move = new MoveModifier(moveDuration, getX(), getY(),
						targetX, targetY, EaseSineInOut.getInstance());
			}
			moveAfterTurnSequence = new SequenceEntityModifier(this, delay, move);
			this.registerEntityModifier(moveAfterTurnSequence);
		} else if (pModifier.equals(flipSequence)) {
			notifyTurnFinished(this);
		} else if (pModifier.equals(faceUpSequence)) {
			this.face = CardFace.UP;
			// Hide the back and show the face a bit later (timing recursion)
			RotationModifier rotation = null;
			if (playSound) {
				rotation = new RotationModifier(turnDuration, 0, 90,
						rotationListener);
			} else {
				rotation = new RotationModifier(turnDuration, 0, 90);
			}
			backSprite.registerEntityModifier(rotation);
			DelayModifier delay = new DelayModifier(turnDuration);
			rotation = new RotationModifier(turnDuration, 270, 360, this);
			rotateToSideSequence = new SequenceEntityModifier(this, delay, rotation);
			faceSprite.registerEntityModifier(rotateToSideSequence);
		} else if (pModifier.equals(rotateToSideSequence)) {
			// The card goes below the others before sliding under them and ending rotated by 90.
			this.sendBack();
			this.orientation = CardOrientation.ROTATED;
			MoveModifier move = null;
			// Move & rotate at the same time a bit later (timing recursion)
			if (playSound) {
				move = new MoveModifier(moveDuration, getX(), getY(),
						targetX, targetY, moveSoundListener, EaseSineInOut.getInstance());
			} else {
				move = new MoveModifier(moveDuration, getX(), getY(),
						targetX, targetY, EaseSineInOut.getInstance());
			}
			// Rotation and move share moveDuration so the card lands already sideways.
			RotationModifier rotation = new RotationModifier(
					moveDuration, 0, 90);

			ParallelEntityModifier combiner = new ParallelEntityModifier(rotation, move);
			landingSequence = new SequenceEntityModifier(this, combiner);
			this.registerEntityModifier(landingSequence);
		} else if (pModifier.equals(landingSequence)) {
			notifyRotateFinished(this);
		}
	}

	/**
	 * Update card properties.
	 */
	@Override
	public void onUpdate() {
		// Resize the card and both sprites to the current deck size
		// and reload their textures.
		float cardWidth = CGDeckManager.getInstance().getDeckWidth();
		float cardHeight = CGDeckManager.getInstance().getDeckHeight();
		// Entity, sprites and centers are all rebuilt from the current deck size, so a deck change
		// resizes every listening card.
		this.setSize(cardWidth, cardHeight);
		// Update the back sprite
		backSprite.setSize(cardWidth, cardHeight);
		backSprite.setPosition(cardWidth * 0.5f, cardHeight * 0.5f);
		backSprite.setTextureRegion(CGDeckManager.getInstance().getBackTexture());
		// Update the frontal sprite
		faceSprite.setSize(cardWidth, cardHeight);
		faceSprite.setPosition(cardWidth * 0.5f, cardHeight * 0.5f);
		faceSprite.setTextureRegion(CGDeckManager.getInstance().getCardTexture(suit, value));
	}
	
	/**
	 * Serializes the card
	 * 
	 * @return CGCardSerializable card to be serialized
	 */
	public CGCardSerializable toSerializable() {
		// Only suit and value are kept; face, orientation, status and position are not serialized.
		return new CGCardSerializable(suit, value);
	}

	/*
	 * Listeners
	 */
	IEntityModifierListener modifierListener = new IEntityModifierListener() {

		/**
		 * Manage the modifier started.
		 *
		 * @param pModifier the modifier
		 *
		 * @param pItem the item
		 */
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		}

		/**
		 * Manage the modifier finished.
		 *
		 * @param pModifier the modifier
		 *
		 * @param pItem the item
		 */
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			pItem.unregisterEntityModifier((IEntityModifier) pModifier);
			pModifier.reset();

			if (pModifier.equals(pendingSequence)) {
				if (isSelected()) {
					setSelected(false);
					notifyDeselected();
				}
			} else if (pModifier.equals(moveSequence)) {
				orientation = CardOrientation.NORMAL;
				notifyMoveFinished(CGCard.this);
			} else if (pModifier.equals(flipUpSequence)) {
				orientation = CardOrientation.NORMAL;
				face = CardFace.UP;

				// Hide the back and show the face a bit later (timing recursion)
				RotationModifier rotation = new RotationModifier(
						turnDuration, 0, 90, rotationListener);
				backSprite.registerEntityModifier(rotation);
				DelayModifier delay = new DelayModifier(turnDuration);
				rotation = new RotationModifier(turnDuration, 270, 360,
						CGCard.this);
				faceUpRotateSequence = new SequenceEntityModifier(CGCard.this,
						delay, rotation);
				faceSprite.registerEntityModifier(faceUpRotateSequence);
			} else if (pModifier.equals(faceUpRotateSequence)) {
				notifyFlipFinished(CGCard.this);
			} else if (pModifier.equals(flipDownSequence)) {
				orientation = CardOrientation.NORMAL;
				face = CardFace.DOWN;

				// Hide the face and show the back a bit later (timing recursion)
				RotationModifier rotation = new RotationModifier(
						turnDuration, 0, 90, rotationListener);
				faceSprite.registerEntityModifier(rotation);
				DelayModifier delay = new DelayModifier(turnDuration);
				rotation = new RotationModifier(turnDuration, 270, 360,
						CGCard.this);
				faceDownRotateSequence = new SequenceEntityModifier(
						CGCard.this, delay, rotation);
				backSprite.registerEntityModifier(faceDownRotateSequence);
			} else if (pModifier.equals(faceDownRotateSequence)) {
				notifyFlipFinished(CGCard.this);
			} else if (pModifier.equals(turnUpSequence)) {
				face = CardFace.UP;
				DelayModifier delay = new DelayModifier(moveDelay);
				// Here this is the anonymous listener, so its own onFinished handles the move end,
				// not CGCard.onFinished.
				MoveModifier move = new MoveModifier(moveDuration, getX(),
						getY(), targetX, targetY, this,
						EaseSineInOut.getInstance());
				moveAfterTurnSequence = new SequenceEntityModifier(
						CGCard.this, delay, move);
				CGCard.this.registerEntityModifier(moveAfterTurnSequence);
			} else if (pModifier.equals(moveAfterTurnSequence)) {
				notifyTurnFinished(CGCard.this);
			} else if (pModifier.equals(turnDownSequence)) {
				face = CardFace.DOWN;
				DelayModifier delay = new DelayModifier(moveDelay);
				MoveModifier move = new MoveModifier(moveDuration, getX(),
						getY(), targetX, targetY, this,
						EaseSineInOut.getInstance());
				moveAfterTurnSequence = new SequenceEntityModifier(
						CGCard.this, delay, move);
				CGCard.this.registerEntityModifier(moveAfterTurnSequence);
			} else if (pModifier.equals(flipSequence)) {
				notifyTurnFinished(CGCard.this);
			} else if (pModifier.equals(faceUpSequence)) {
				face = CardFace.UP;
				// Hide the back and show the face a bit later (timing recursion)
				RotationModifier rotation = new RotationModifier(
						turnDuration, 0, 90, rotationListener);
				backSprite.registerEntityModifier(rotation);
				DelayModifier delay = new DelayModifier(turnDuration);
				rotation = new RotationModifier(turnDuration, 270, 360,
						CGCard.this);
				rotateToSideSequence = new SequenceEntityModifier(CGCard.this,
						delay, rotation);
				faceSprite.registerEntityModifier(rotateToSideSequence);
			} else if (pModifier.equals(rotateToSideSequence)) {
				sendBack();
				orientation = CardOrientation.ROTATED;
				// Move & rotate at the same time a bit later (timing recursion)
				MoveModifier move = new MoveModifier(moveDuration, getX(),
						getY(), targetX, targetY, this,
						EaseSineInOut.getInstance());
				RotationModifier rotation = new RotationModifier(
						moveDuration, 0, 90);

				ParallelEntityModifier combiner = new ParallelEntityModifier(
						rotation, move);
				landingSequence = new SequenceEntityModifier(CGCard.this,
						combiner);
				CGCard.this.registerEntityModifier(landingSequence);
			} else if (pModifier.equals(landingSequence)) {
				notifyRotateFinished(CGCard.this);
			}
		}
	};

	/*
	 * Play the move sound when a move starts
	 */
	IEntityModifierListener moveSoundListener = new MoveSoundListener(this);

	/*
	 * Manage sounds
	 */
	IEntityModifierListener rotationListener = new IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			// Sound plays at the start of a rotation, so each turn with sound plays it when the
			// first half begins.
			CGSoundManager.getInstance().play(SoundType.FLIP);
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		}
	};
}
