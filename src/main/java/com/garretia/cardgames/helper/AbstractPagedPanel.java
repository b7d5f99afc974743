/*
 * Shows a list of LabeledButtonEntity pages one at a time, with previous and next arrows and a row
 * of page dots below the pages. The constructor attaches the panel to its parent in a loading
 * state: the download text is shown and the spinner turns. A subclass then hands the loaded pages
 * to setItems. If the list has pages, setItems builds the pages, arrows and dots and shows
 * currentIndex; if it is empty, it replaces the loading state with the error text. release tears
 * everything down and defers detaching and disposing of entities to the engine update thread
 * through small Runnable task classes.
 */
package com.garretia.cardgames.helper;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;

public abstract class  AbstractPagedPanel extends Entity implements ButtonClickListener{
	
    protected CGHelperButton prevButton;
    protected CGHelperButton nextButton;
	
    /**
     * Pages, each a LabeledButtonEntity. The list given to setItems is stored, not copied, so
     * release also empties the caller's list.
     */
    protected List items;
    
    /**
     * Index of the shown page. It is 0 unless a subclass sets it before setItems, which shows it
     * first.
     */
    protected int currentIndex;
    
	/**
	 * Package-private so StopSpinnerTask and ClearSpinnerTask can detach, dispose and null it.
	 */
	Sprite spinner;

    private LoopEntityModifier spinnerLoop;
    
    /**
     * One dot sprite per page, in page order. It exists only after setItems received a non-empty
     * list.
     */
    private List indicators;
    private Sprite indicatorCursor;
    
	private LabeledButtonEntity currentPage;

	protected boolean active=false;
	

    /**
     * Field initializers run after the super constructor, so mWidth and mHeight already hold the
     * panel size here.
     */
    Text  downloadText = new Text(mWidth*0.5f,mHeight*0.5f,CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14),CGMainActivity.getInstance().getString(StringResourceIds.helper_downloadinprogress), CGMainActivity.getInstance().getVertexBufferObjectManager());
	Text  errorText;
    
	public AbstractPagedPanel(Entity motherView, float xoffset, float yoffset, float aWidth,
			float aHeight) {
		super(xoffset, yoffset, aWidth, aHeight);
		
		downloadText.setColor(GameLayout.DARK_GREY);
		downloadText.setHorizontalAlign(HorizontalAlign.CENTER);
		this.attachChild(downloadText);

		
		errorText = new Text(mWidth*0.5f,mHeight*0.5f,CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14),CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messageerror), CGMainActivity.getInstance().getVertexBufferObjectManager());
		errorText.setColor(GameLayout.DARK_GREY);
		errorText.setHorizontalAlign(HorizontalAlign.CENTER);
		// Hidden until setItems receives an empty page list.
		errorText.setVisible(false);
		this.attachChild(errorText);

		createSpinner();
		
		motherView.attachChild(this);
	}	

	/**
	 * Create a spinner to be used during loading times.
	 */
	public void createSpinner() {
		ITextureRegion spinnerRegion;

		spinnerRegion = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME,31);
		
		spinner = new Sprite(mWidth * .5f,mHeight * .3f,spinnerRegion ,CGMainActivity.getInstance().getVertexBufferObjectManager());
	    this.attachChild(spinner);
		
	    // Register a loopentitymodifier to animate the spinner.
		RotationModifier rot = new RotationModifier(1.0f, 0, 360);
		// One 360-degree turn per second, repeated without end. removeSpinner and release
		// unregister it before the sprite is disposed.
		spinnerLoop = new LoopEntityModifier(rot);
		spinner.registerEntityModifier(spinnerLoop);

	}
	
	/**
	 * Stop the spinner from animating and take care of frees any held resources.
	 * 
	 */
	public void removeSpinner(){
		if (spinner!=null) {
			// Hidden at once. The detach, dispose and nulling happen later in StopSpinnerTask, so
			// spinner stays non-null until that task runs.
			spinner.setVisible(false);
			spinner.unregisterEntityModifier(spinnerLoop);
			spinnerLoop = null;
			CGMainActivity.getInstance().runOnUpdateThread( new StopSpinnerTask(this) );
		}
		
	}
    
	/**
	 * Release any held resources - containers or spinner.
	 */
	public void release() {
		
		if (downloadText!=null) {
			// Each text and the spinner is torn down by its own queued task, and those tasks null
			// the fields only when they run.
			CGMainActivity.getInstance().runOnUpdateThread( new RemoveDownloadTextTask(this) );
		}

		if (errorText!=null) {
			CGMainActivity.getInstance().runOnUpdateThread( new RemoveErrorTextTask(this) );
		}
		
		if (spinner!=null) {
			spinner.unregisterEntityModifier(spinnerLoop);
			spinnerLoop = null;
			CGMainActivity.getInstance().runOnUpdateThread( new ClearSpinnerTask(this) );
		}
		
		active = false;
		
		// Get rid of the buttons.
	    if (prevButton!=null) {
	    	prevButton.destroy();
	        prevButton = null;
		}
		
	    if (nextButton!=null) {
	    	nextButton.destroy();
	    	nextButton = null;
		}
	    
	    // Indicators, the cursor and the current page exist only after a non-empty setItems, so
	    // this size check also guards indicators.clear().
	    if (items!=null && items.size()>0) {
	    	// Get rid of the page indicators and the cursor. 
	        indicators.clear();
	        indicators = null;
	        indicatorCursor = null;
	        currentPage = null;
	    	
            for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                final LabeledButtonEntity view = (LabeledButtonEntity) iterator.next();
            	view.clearViews();
            }
	       
            items.clear();
       	    items = null;
	    }
		
	    // Queued after the other teardown tasks. It detaches all remaining children and the panel
	    // itself, then disposes the panel.
	    CGMainActivity.getInstance().runOnUpdateThread( new DetachPanelTask(this) );
	}
  
	/**
	 * Implemented by subclasses to refresh the panel content.
	 */
	public abstract void refreshContent();		
	
	protected void setItems(List items) {
		this.items=items;
		
		if (items.size()>0) {
			// Pages must be attached before createIndicators adds indicators, which are sized from the
			// item count.
			attachPages();
	         
			createButtons();

			createIndicators();
	         
			downloadText.setVisible(false);
			removeSpinner();
			showPage(currentIndex);
			
		} else {
			// With no pages, no arrows or dots are created, so showPage must not be called for
			// this panel.
			downloadText.setVisible(false);
			removeSpinner();
			errorText.setVisible(true);
			}
	}	

	private void createButtons() {
		
		// Each arrow uses one texture for all three states. The arrows sit at 8% and 92% of the
		// width, and this panel receives their clicks.
		prevButton = new CGHelperButton(mWidth*0.08f,mHeight*0.5f,
		        CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME,8),
		        CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME,8),
		        CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME,8), 
		        ButtonManagerBase.getHelper(),
		        this);
		        this.attachChild(prevButton);
		        
		nextButton = new CGHelperButton(mWidth*0.92f,mHeight*0.5f,
		        CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME,7),
		        CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME,7),
		        CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME,7),
		        ButtonManagerBase.getHelper(),
		        this);
		        this.attachChild(nextButton);

		
	}

	
	private void createIndicators() {
		 indicators = new ArrayList();
	     
	     for (int i = 0; i < items.size(); i++) {
	 
           Sprite item = new Sprite(0,0,CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME,16), CGMainActivity.getInstance().getVertexBufferObjectManager());
           this.attachChild(item);
	       indicators.add(item);
	    }
        
        indicatorCursor = new Sprite(0,0,CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME,17), CGMainActivity.getInstance().getVertexBufferObjectManager());
        this.attachChild(indicatorCursor);
	    
	    float width = indicatorCursor.getWidth();
	    float totalWidth = width * items.size();
	    
		// Dots sit at 0.1 of the height, the middle of the bottom fifth that attachPages leaves
		// below the pages.
		float y = mHeight*0.2F*.5f;
		// Dots are spaced by the cursor's width, and x starts at the centre of the first dot so
		// the row is centred. For example, with mWidth 400, a cursor width of 20 and 3 pages,
		// totalWidth is 60 and x is (400-60+20)/2 = 180. The dots land at 180, 200 and 220,
		// spanning 170 to 230 around 200.
		float x = (mWidth-totalWidth+width)*.5f;
	     
	     for (Iterator iterator = indicators.iterator(); iterator.hasNext();) {
	        final Sprite item = (Sprite) iterator.next(); 
	        item.setPosition(x, y);
	        x+=width;
	    }
	}

	private void attachPages()
	   {
	     for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            final LabeledButtonEntity view = (LabeledButtonEntity) iterator.next();
            // The arguments work out to mWidth/2, 0.6*mHeight, mWidth and 0.8*mHeight. With
            // mHeight 500 that is 300 and 400, which as a centre and height cover 100 to 500,
            // above the dot strip.
            view.setBounds(mWidth*0.5F, (mHeight-mHeight*0.2F)*.5f+mHeight*0.2F, mWidth, mHeight-mHeight*0.2F);
	        view.layoutChildren();
            view.setVisible(false);
            this.attachChild(view);
	     }
	   }
	   
	/**
	 * No range check. A page outside 0..items.size()-1 makes items.get throw after currentIndex is
	 * set and every page is hidden.
	 */
	protected void showPage(int page) {
		currentIndex=page;
		
	    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            final LabeledButtonEntity view = (LabeledButtonEntity) iterator.next();
            view.setVisible(false);
        }

	    currentPage = (LabeledButtonEntity) items.get(currentIndex);
        currentPage.setVisible(true);
        
        
        
        for (Iterator iterator = indicators.iterator(); iterator.hasNext();) {
            final Sprite item = (Sprite) iterator.next();
            item.setVisible(true);
        }
	    
	    // The current page's dot is hidden and the cursor moved onto its position, so the cursor
	    // stands in for that dot.
	    Sprite item = (Sprite) indicators.get(currentIndex);
        item.setVisible(false);
	    
	    indicatorCursor.setPosition(item);
	}
	
	@Override
	public boolean onButtonClicked(CGHelperButton button, CGHelperButton.ButtonState actualState) {
		
		boolean success = false;

		// Clicks are ignored, and false is returned, while CGHelperDialog.isOpen() is true or
		// CardAnimationEntity.isFullyVisible(this) is false.
		if (!CGHelperDialog.isOpen() && CardAnimationEntity.isFullyVisible(this)) {
			if (button == prevButton) {
				CGSoundManager.getInstance().play(SoundType.CLICK);
				int i = currentIndex -1; 
				// Wraps to the last page: with 3 pages, index 0 gives i = -1, so page 2 is shown.
				showPage(i<0?items.size()-1:i);
				success = true; 
			} else if (button == nextButton ) {
				CGSoundManager.getInstance().play(SoundType.CLICK);
				int i = currentIndex +1; 
				// Wraps to the first page: with 3 pages, index 2 gives i = 3, which exceeds 2, so
				// page 0 is shown.
				showPage(i>items.size()-1?0:i);
				success = true; 
			}
	

		}
		
		// True only when one of this panel's two arrows was handled. actualState is never
		// consulted.
		return success;
		
	}
	

}
