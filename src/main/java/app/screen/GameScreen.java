/*
 * Draws each frame of the driving game from the fields of a DriveScene and its car, and holds the
 * images those frames use. paint picks a screen from state.state: a loading screen with cycling
 * dots, a pause banner, a text menu, a bare car view, or the race view. The race view stacks sky,
 * trees, hills, middle scenery, a marker, a speed gauge, the car, the clock and the score, then a
 * small inset window. The inset repaints the same layers after translating the Graphics to follow
 * the car's pose offsets. drawNumber renders integers from digit images, and onScreenChanged and
 * releaseImages drop image references and then ask for garbage collection.
 */
package app.screen;

import core.Assets;
import game.TextRenderer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen
{
	/**
	 * Scene whose fields drive every branch of paint: state selects the screen, and car supplies
	 * positions, actions and pose tables.
	 */
	DriveScene state;
	/**
	 * Cycles 0, 1, 2 and advances once per paint in state 1, so the dots change at the repaint
	 * rate.
	 */
	private int loadingDots=0;			// 로딩 점 애니메이션
	public String creditLines[];
	/**
	 * Index into carMarkerImages for the marker drawn beside the car in phase 1.
	 */
	public int selectedIndex;
	private GradientBackground gradientBG;
	/**
	 * Pose table picked for the inset view; each row is {carFrames index, x offset, y offset} and
	 * is indexed by viewFrame.
	 */
	private int currentPose[][];
	
	public Image gameScreenImage;		// 게임스크린
	public Image extraImage;
	public Image groundImage;			// 배경
	public Image hillImage;
	public Image midImage;				// 배경 아이템
	public Image treeImage;			// 나무
	public Image digitImages[];		// 숫자 Digits
	public Image gaugeBackImage;
	public Image gaugeFillImage;
	public Image timeLabelImage;
	public Image timeColonImage;		// 시간 :
	public Image gateImage;
	public Image carFrames[];
	public Image markerImages[];
	public Image carNumberImages[];	// 차 번호
	public Image extraFrames[];
	public Image fireEffectImages[];	// 불 에프렉트
	public Image hitEffectImages[];
	private Image menuImages[];
	private Image menuTextImages[];
	public Image shadowImages[];		// 그림자
	public Image carMarkerImages[];
	public Image viewFrameImage;
	public Image slideOverlayImage;
	public Image dropOverlayImage;
	public Image frameClipImage;
	
	/**
	 * The gradient painter is created once here and reused by every paintSky call.
	 */
	public GameScreen(DriveScene scene)
    {
		this.state = scene;
 		gradientBG = new GradientBackground(this);
		gradientBG.setSize( Assets.screenWidth, 217 );	
	}
		
	// 게임화면 업데이트
    public final void paint(Graphics g1)
    {
    	// The black clear is skipped for states -3, -2 and -1, so the pause banner and the menu
    	// draw over the previous frame; -1 has no case below, so its frame stays unchanged.
    	if (state.state!=-3)
    	{
    		if(state.state!=-2) 
			if (state.state!=-1)
    		{
	    	        g1.setColor(0x000000);
	    	        g1.fillRect(0, 0, 320, 320);
	    	}
    	}
    	
        // The race view ends with the clip at (5,15), so the full clip is set again before
        // drawing.
        g1.setClip(0, 0, Assets.screenWidth, Assets.screenHeight);
        
        switch (state.state){
	        case 11:
	        	break;
	        case 22:	        	
	            g1.setColor(0xffffff);
	            g1.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);
	            paintUnit(g1);
	        	break;
        	case -2:
				// Rows are 18 px apart, but the top is figured at 16 px per item; with 3 items
				// menuTop is H-53, and the last bar spans menuTop+32 to menuTop+50, ending at H-3.
				int menuTop = Assets.screenHeight-5 - (state.settings.menuItems.length<<4);
        		for (int i2 = 0; i2 < state.settings.menuItems.length;i2++)
	        	{
	        		// state.tick is the highlighted row; that row gets a red bar and the highlight
	        		// text colour.
	        		if (i2==state.tick)
	        		{
	        			g1.setColor(0xff0000);
	        			g1.fillRect( 0, menuTop + i2*18 -4, 100, 18);							
	        			TextRenderer.drawText(g1, state.settings.menuItems[i2], 5, menuTop + (i2*18), Assets.highlightColor);
	        		}
	        		else
	        		{
	        			g1.setColor(0x000000);
	        			g1.fillRect( 0, menuTop + i2*18 -4, 100, 18);							
	        			TextRenderer.drawText(g1, state.settings.menuItems[i2], 5, menuTop + (i2*18), Assets.textColor);
	        		}
	        	}
        		break;
        	case -3:        		
        		g1.setColor(0);
				// The black band covers H/2-18 to H/2+2, and the text is drawn at H/2-11 inside
				// it.
				g1.fillRect(0, Assets.screenHeight/2 - 20 + 2, Assets.screenWidth, 20);
				TextRenderer.drawCentered(g1, "PAUSE", Assets.screenWidth/2, Assets.screenHeight/2 - 11, Assets.textColor);    
        		break;
        	case 1:
				g1.setColor(0x00000000);
	            g1.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);        		
	            g1.setColor(0x00FFFFFF);	            
	        	// The counter advances before drawing, so the first frame shows "..", then "...",
	        	// then ".", and the cycle repeats.
	        	if (loadingDots>=2)
	        	   loadingDots=0;
	        	else
	        	   loadingDots++;
	        	
	        	switch (loadingDots)
	        	{
	        		case 0:	        			
	        		    g1.drawString(".", Assets.screenWidth-15, Assets.screenHeight, Graphics.BOTTOM|Graphics.LEFT);
	        			break;
	        		case 1:
	        		    g1.drawString("..", Assets.screenWidth-15, Assets.screenHeight, Graphics.BOTTOM|Graphics.LEFT);
	        			break;
	        		case 2:	         			        			        			
	        		    g1.drawString("...", Assets.screenWidth-15, Assets.screenHeight, Graphics.BOTTOM|Graphics.LEFT);
	        		    break;
	            }	            
				TextRenderer.drawCentered(g1, "LOADING", Assets.screenWidth-38, Assets.screenHeight-10, Assets.textColor);				
        		break;
        	case 2:
        		
                // Each later layer overdraws the earlier ones; every layer except the sky gradient
                // and the ground is shifted down by scrollOffset.
                paintSky(g1);
     	        
                paintTrees(g1,DriveScene.scrollOffset);
     	        paintHills(g1,DriveScene.scrollOffset);
     	        
     	        // The same image is drawn at the layer's three x positions, each bottom-aligned at
     	        // the layer's y plus scrollOffset.
     	        g1.drawImage(midImage , state.midLayer.xLeft, state.midLayer.y + DriveScene.scrollOffset, Graphics.BOTTOM|Graphics.LEFT);
     	        g1.drawImage(midImage , state.midLayer.xCenter, state.midLayer.y + DriveScene.scrollOffset, Graphics.BOTTOM|Graphics.LEFT);
     	        g1.drawImage(midImage , state.midLayer.xRight, state.midLayer.y + DriveScene.scrollOffset, Graphics.BOTTOM|Graphics.LEFT);
     	        
     	        paintMarker(g1,DriveScene.scrollOffset);
     	        
     	        g1.drawImage(gaugeBackImage, Assets.screenWidth - gaugeBackImage.getWidth(), 0, Graphics.TOP|Graphics.LEFT);  
                   	        	
       	        // 게이지는 speedGauge 폭만큼만 보이도록 잘라서 그림
       	        g1.setClip(Assets.screenWidth - gaugeFillImage.getWidth() - 5 + 2, 5, DriveScene.speedGauge, gaugeFillImage.getHeight()); 
       	     	g1.drawImage(gaugeFillImage, Assets.screenWidth - gaugeFillImage.getWidth() - 5 + 2, 5, Graphics.TOP|Graphics.LEFT);
       	   	    // Restores the full clip so the images after it are not cut to the gauge strip.
       	   	    g1.setClip(0, 0, Assets.screenWidth, Assets.screenHeight);
      	        
   	            paintUnit(g1);
   	            
   	            // The car marker, number and hit effects show only in phase 1 while timer
   	            // is at most 29.
   	            if( DriveScene.phase == 1 && state.timer <= 29){
	      	            g1.drawImage(carMarkerImages[selectedIndex], state.car.effectX - carMarkerImages[selectedIndex].getWidth()/2, state.car.effectY, Graphics.TOP|Graphics.LEFT);
	      	            // lastAction is 1-based; lastAction 0 would index -1.
	      	            g1.drawImage(carNumberImages[state.lastAction - 1], state.car.effectX + carMarkerImages[selectedIndex].getWidth()/2, state.car.effectY, Graphics.TOP|Graphics.LEFT);
	      	        	
	      	        // Each particle row is {x, y, hitEffectImages index}.
	      	        for (int o = 0; o < state.particles.length; o++)
	      	        	g1.drawImage(hitEffectImages[state.particles[o][2]], state.particles[o][0], state.particles[o][1], Graphics.TOP|Graphics.LEFT);
   	            }
   	            
    	        // The gate is drawn only while gateMode is 1, top-anchored and scrolled like the
    	        // layers.
    	        if (state.gateMode == 1)
    	        	g1.drawImage(gateImage,state.gateX,state.gateY+DriveScene.scrollOffset,Graphics.TOP|Graphics.LEFT);
   	        		
     	        g1.drawImage(timeLabelImage, 0, Assets.screenHeight, Graphics.BOTTOM|Graphics.LEFT);	        	
     	        // fuel is shown as two clock fields, fuel/60 and fuel%60; 125 gives 2 and 5, drawn
     	        // with leading zeros as 02 and 05.
     	        drawNumber(g1,digitImages,timeLabelImage.getWidth()+ 40 ,Assets.screenHeight-10,state.fuel/60,4,1,true);     	 
     	        g1.drawImage(timeColonImage, timeLabelImage.getWidth()+ 40, Assets.screenHeight-10, Graphics.TOP|Graphics.LEFT);
     	       	drawNumber(g1,digitImages,timeLabelImage.getWidth()+ 40 + timeColonImage.getWidth() + 16,Assets.screenHeight-10,state.fuel%60,4,1, true);
      	        // The score is drawn without a leading zero, and its last digit is centred 2+width
      	        // px in from the right edge.
      	        drawNumber(g1,digitImages,Assets.screenWidth - 2,Assets.screenHeight-10,state.score,4,1, false);     	             	      

      	        // 보조 화면 창
      	        int frame_x=12;
       	        int frame_y=22;

		        // Builds the inset: clip images, a white fill, then the frame image at (5,15);
		        // drawing is then clipped to the inner area starting at (12,22).
		        g1.drawImage(frameClipImage, 15, 0, Graphics.TOP|Graphics.LEFT);
		        g1.drawImage(frameClipImage, viewFrameImage.getWidth() - 10, 0, Graphics.TOP|Graphics.LEFT);
			    g1.setColor(0xffffff);
			    g1.fillRect(5, 15,viewFrameImage.getWidth(), viewFrameImage.getHeight());
			    g1.drawImage(viewFrameImage, 5, 15, Graphics.TOP|Graphics.LEFT);
      	        g1.setClip(12, 22, viewFrameImage.getWidth() - 14, viewFrameImage.getHeight() - 21);
	   	     	
      	        // Phase picks the inset's content: 1 repaints the scene following the car's pose,
      	        // and 4 and 5 draw sliding overlays; any other phase leaves the inset white.
      	        switch(DriveScene.phase) {
      	        	case 1:
      	        		if (state.viewFrame < state.car.trackLength) {
      	        			switch (state.lastAction)	 {                    	
		                    	case 1:
		               	            frame_x = DriveScene.viewOffsetX + state.car.pose1[state.viewFrame][1];
		               	            frame_y = DriveScene.viewOffsetY + state.car.pose1[state.viewFrame][2];
		               	            currentPose = state.car.pose1;                    	            
		               	            break;
		                    	case 2:
		                    	    frame_x = DriveScene.viewOffsetX + state.car.pose2[state.viewFrame][1];
			               	        frame_y = DriveScene.viewOffsetY + state.car.pose2[state.viewFrame][2];
			               	        currentPose = state.car.pose2;                    	        			               	            
		               	            break;
		                    	case 3:
		                    	    frame_x = DriveScene.viewOffsetX + state.car.pose3[state.viewFrame][1];
			               	        frame_y = DriveScene.viewOffsetY + state.car.pose3[state.viewFrame][2];
			               	        currentPose = state.car.pose3;
		               	            break;
		                    	case 4:
		                    	    frame_x = DriveScene.viewOffsetX + state.car.pose4[state.viewFrame][1];
			               	        frame_y = DriveScene.viewOffsetY + state.car.pose4[state.viewFrame][2];
			               	        currentPose = state.car.pose4;
		               	            break;
		                    	case 5:
		                    	    frame_x = DriveScene.viewOffsetX + state.car.pose5[state.viewFrame][1];
		               	            frame_y = DriveScene.viewOffsetY + state.car.pose5[state.viewFrame][2];
		               	            currentPose = state.car.pose5;
		               	            break;
		               	    	case 6:
		                	        frame_x = DriveScene.viewOffsetX + state.car.pose6[state.viewFrame][1];
			               	        frame_y = DriveScene.viewOffsetY + state.car.pose6[state.viewFrame][2];                    	            
			               	        currentPose = state.car.pose6;
		               	            break;
	      	            }
      	        	}

      	        		g1.setClip(12, 20, viewFrameImage.getWidth() - 14, viewFrameImage.getHeight() - 20);
						// Shifts the scene so that point (frame_x+5, frame_y+17) lands at the
						// inner corner (12,22); with frame_x 100 and frame_y 50 the translate is
						// (-93,-45), and scene point (105,67) shows at (12,22).
						g1.translate(-frame_x + 7,-frame_y + 5);
      	        		paintSky(g1);      	        
      	                paintTrees(g1,DriveScene.scrollOffset);
      	                paintHills(g1,DriveScene.scrollOffset);
                        paintMarker(g1,DriveScene.scrollOffset);                        
                        	
      	                // Uses currentPose from the lastAction switch; lastAction outside 1-6 leaves
      	                // the pose from an earlier frame.
      	                g1.drawImage(carFrames[currentPose[state.viewFrame][0]], frame_x + 12, viewFrameImage.getHeight()-10 + frame_y, Graphics.BOTTOM|Graphics.LEFT);      
      	                // Undoes the translate exactly; translate accumulates, and the lines and
      	                // the clip below assume the untranslated origin.
      	                g1.translate(frame_x - 7,frame_y - 5);
      	        	break;
      	        	case 4:
      	        		// timer slides the overlay left, one pixel per tick; mode 5 also moves
      	        		// it down at the same rate.
      	        		g1.drawImage(slideOverlayImage, 12 - state.timer, 24, Graphics.TOP|Graphics.LEFT);
      	        		break;
      	        	case 5:
      	        		g1.drawImage(dropOverlayImage, 12 - state.timer, 22 + state.timer, Graphics.TOP|Graphics.LEFT);
      	        		break;
      	        }      	            
   	        						
	            g1.setColor(0x000000);
	                      	         		
           		// Draws 21 black one-pixel lines across the inset at y = 22, 25, …, 82.
           		for (int x = 0; x <= 20; x++)
	        		g1.fillRect(12, 22 + (x*3), viewFrameImage.getWidth() - 14, 1);
			                        	
	            // This clip stays in force until the next paint resets it.
	            g1.setClip(5, 15, Assets.screenWidth, Assets.screenHeight);
      	        break;
        }
    }
    
    /**
     * Draws the car's shadow, then the car for state.car.action: actions 1 to 6 read a pose row at
     * car.pos, 7 reads wheelPose, 9 reads crashPose plus a fire effect, 0, -100 and 8 draw frame
     * 0, and -1 blinks.
     */
    private void paintUnit(Graphics g1)
    {
	    // Posed actions put the shadow at xv, yv; the listed still actions put it at x, y; action
	    // 9 gets no shadow.
	    if (state.car.action!=-100 && state.car.action!=-1 && state.car.action!=0 && state.car.action!=7 && state.car.action!=8)
	    {    		
	    	if (state.car.action!=9)
	    	{
	    		// The alternate shadow is used for pos in (trackLength/2-2, trackLength/2+2]; with
	    		// trackLength 20 that is pos 9 to 12.
	    		if (state.car.pos>state.car.trackLength/2-2 && state.car.pos<=state.car.trackLength/2+2)
	    		{   
	    			g1.drawImage(shadowImages[1], state.car.xv, state.car.yv-2, Graphics.TOP|Graphics.LEFT);	                
	    		}
	    		else
	    		{
	    			g1.drawImage(shadowImages[0], state.car.xv, state.car.yv-2, Graphics.TOP|Graphics.LEFT);
	    		}
	    	}
	    }
	    else
	    {
	    	g1.drawImage(shadowImages[0], state.car.x, state.car.y-2, Graphics.TOP|Graphics.LEFT);
	    }
    	
    	switch(state.car.action)
        {
        	case 0:
        	case -100:
        	case 8:
	            g1.drawImage(carFrames[0], state.car.x, state.car.y, Graphics.BOTTOM|Graphics.LEFT);
        	return;
            
            case -1:
            	// The car is drawn only on even blinkTimer values, so it flickers every other
            	// tick.
            	if (state.car.blinkTimer%2==0)
			 	    g1.drawImage(carFrames[0], state.car.x, state.car.y, Graphics.BOTTOM|Graphics.LEFT);
            	return;  

        	case 1:
                // Pose row at pos gives the frame and the offsets added to car x and y; cases 2 to
                // 6 do the same with their own tables.
                g1.drawImage(carFrames[state.car.pose1[state.car.pos][0]], state.car.x+state.car.pose1[state.car.pos][1], state.car.y+state.car.pose1[state.car.pos][2], Graphics.BOTTOM|Graphics.LEFT);
                return;
            case 2:                
                g1.drawImage(carFrames[state.car.pose2[state.car.pos][0]], state.car.x+state.car.pose2[state.car.pos][1], state.car.y+state.car.pose2[state.car.pos][2], Graphics.BOTTOM|Graphics.LEFT);                
                return;	
            case 3:
                g1.drawImage(carFrames[state.car.pose3[state.car.pos][0]], state.car.x+state.car.pose3[state.car.pos][1], state.car.y+state.car.pose3[state.car.pos][2], Graphics.BOTTOM|Graphics.LEFT);                
                return;
            case 4:                
                g1.drawImage(carFrames[state.car.pose4[state.car.pos][0]], state.car.x+state.car.pose4[state.car.pos][1], state.car.y+state.car.pose4[state.car.pos][2], Graphics.BOTTOM|Graphics.LEFT);                
                return;	
            case 5:
                g1.drawImage(carFrames[state.car.pose5[state.car.pos][0]], state.car.x+state.car.pose5[state.car.pos][1], state.car.y+state.car.pose5[state.car.pos][2], Graphics.BOTTOM|Graphics.LEFT);                
                return;
            case 6:                
                g1.drawImage(carFrames[state.car.pose6[state.car.pos][0]], state.car.x+state.car.pose6[state.car.pos][1], state.car.y+state.car.pose6[state.car.pos][2], Graphics.BOTTOM|Graphics.LEFT);                
                return;	
	        case 7:
	        	// With leanMode 0 the still frame is shown; otherwise the wheelPose row gives the
	        	// frame and an x offset, and y stays unchanged.
	        	if (DriveScene.leanMode == 0)
				   g1.drawImage(carFrames[0], state.car.x, state.car.y, Graphics.BOTTOM|Graphics.LEFT);
	        	else
	        	{
		           g1.drawImage(carFrames[state.car.wheelPose[state.car.pos][0]], state.car.x+ state.car.wheelPose[state.car.pos][1], state.car.y, Graphics.BOTTOM|Graphics.LEFT);		               
	        	}	
	        break;
	        case 9:
	        	// crashPose and crashEffect are parallel tables read at the same pos, so the fire
	        	// follows the crash frame.
	        	g1.drawImage(carFrames[state.car.crashPose[state.car.pos][0]], state.car.x+ state.car.crashPose[state.car.pos][1], state.car.y+  state.car.crashPose[state.car.pos][2], Graphics.BOTTOM|Graphics.LEFT);
			    g1.drawImage(fireEffectImages[state.car.crashEffect[state.car.pos][0]], state.car.x+ state.car.crashEffect[state.car.pos][1], state.car.y+ state.car.crashEffect[state.car.pos][2], Graphics.BOTTOM|Graphics.LEFT);
	    }
    }
       
    private void paintSky(Graphics g1)
    {
        // Fills the top 200 rows with the gradient, then draws the ground bottom-aligned 80 px
        // above the screen bottom; neither is shifted by scrollOffset.
        gradientBG.paintGradient(g1, 0, 0, Assets.screenWidth, 200, 0x22A6DF, 0x6ACEF2, 0);
        
        g1.drawImage(groundImage, 0, Assets.screenHeight-80, Graphics.BOTTOM|Graphics.LEFT);              
    }
    
    /**
     * y is the vertical scroll added to the layer's base y; paintHills takes it the same way.
     */
    private void paintTrees(Graphics g1,int y) 
    {
        g1.drawImage(treeImage, state.frontLayer.xLeft, state.frontLayer.y+y, Graphics.BOTTOM|Graphics.LEFT);              
	    g1.drawImage(treeImage, state.frontLayer.xCenter, state.frontLayer.y+y, Graphics.BOTTOM|Graphics.LEFT);              
	    g1.drawImage(treeImage, state.frontLayer.xRight, state.frontLayer.y+y, Graphics.BOTTOM|Graphics.LEFT);                          
    }
   
    private void paintHills(Graphics g1,int y) 
    {
        g1.drawImage(hillImage, state.backLayer.xLeft, state.backLayer.y+y, Graphics.BOTTOM|Graphics.LEFT);              
 	    g1.drawImage(hillImage, state.backLayer.xCenter, state.backLayer.y+y, Graphics.BOTTOM|Graphics.LEFT);              
 	    g1.drawImage(hillImage, state.backLayer.xRight, state.backLayer.y+y, Graphics.BOTTOM|Graphics.LEFT);                                                      
    }
    
    private void paintMarker(Graphics g1,int y)
    {        
        // markerFrame selects the animation image, drawn at smokeX and bottom-aligned 35 px above
        // the back layer's scrolled baseline.
        g1.drawImage(markerImages[state.markerFrame], DriveScene.smokeX , state.backLayer.y+y-35, Graphics.BOTTOM|Graphics.LEFT);
    }
     
    /**
     * Digit count of the last value passed to drawNumber; a value of zero counts as one digit.
     */
    public int digitCount =0;
    /**
     * Draws value with digit images centred at each position; width is the half-step between digits,
     * height is unused, and leadingZero pads values under 10 with a leading zero.
     */
    public final void drawNumber(Graphics g1,Image digits[],int x,int y,int value,int width,int height,boolean leadingZero)
    {
          digitCount=0;
          int pw = 1;
          if(value!=0)
          {
	          int h1 = value;
	          // Counts digits by repeated division by 10; 305 takes three passes, so digitCount is
	          // 3.
	          while(h1 > 0)
	          { 
	        	  digitCount++;
	              h1/=10;
	          }
	
	          int h=0;          
	          // A single digit always ends centred at x-width; the padding zero goes 2*width to
	          // its left.
	          if(value<10)
	          {
	        	  	 if (leadingZero)
	        	 	 {
	        	  		 h =  (x - width*3);
	        	  		 g1.drawImage(digits[0], h, y, Graphics.TOP|Graphics.HCENTER);
	    	             g1.drawImage(digits[value], h + width*2, y, Graphics.TOP|Graphics.HCENTER);
	        	 	 }
	        	 	 else
	        	 	 {
	        	 		g1.drawImage(digits[value], x - width*1, y, Graphics.TOP|Graphics.HCENTER);
	        	 	 }
	        	     return;
	          }         	
	          else
	        	h =  (x + (((digitCount<<1)*width - width) - (digitCount<<1)*width));
	          
	          int h2;          
	          // Emits the leading digit first, with pw = 10^(digitCount-i); for 305 with width 4,
	          // the digits 3, 0 and 5 land at x-20, x-12 and x-4.
	          for(int i = 1; i <=digitCount ; i++)
	          {
	        	  pw = 1;
	              for(int i2 = 1;i2< digitCount-(i-1);i2++)
	            	  pw*=10;
	              
	        	  h2 = value/pw;
	        	  
                  g1.drawImage(digits[h2], h + (i-digitCount<<1)*width , y, Graphics.TOP|Graphics.HCENTER); 
		          value%=pw;
	          }
              
          }
          else
          {   
        	  	// Zero is drawn as 00 or 0 at the same positions as a single digit.
        	  	digitCount=1;
        	  	if (leadingZero)
        	  	{
	  				int h =  (x - width*3);
	        		g1.drawImage(digits[0], h, y, Graphics.TOP|Graphics.HCENTER);
	                g1.drawImage(digits[0], h + width*2, y, Graphics.TOP|Graphics.HCENTER);
              	}
              	else
              	{
              		g1.drawImage(digits[0], x - width*1, y, Graphics.TOP|Graphics.HCENTER);
              	}
          }      	
    }
    
    private void releaseMenuImages()	{
		menuImages = null;
		System.gc();
	}
    
    private void releaseMenuTextImages()	{
		menuTextImages = null;
		System.gc();
    }
    
    /**
     * Value 0 drops the game image, sets menu 3 and reloads the six menu text images; value 1
     * drops the game image and the menu item strings; any other value only requests collection.
     */
    final void onScreenChanged(int value)
	{
    	if (value == 0)
    	{
    		gameScreenImage=null;	
			state.settings.setMenu(3);						
			// The old array is released before the new one is loaded, so both sets of images are
			// not held at once.
			releaseMenuImages();
			menuImages = new Image[6];
			menuImages[0] = Assets.loadImage("/text/t_back"); 
			menuImages[1] = Assets.loadImage("/text/t_newgame"); 
			menuImages[2] = Assets.loadImage("/text/t_off"); 
			menuImages[3] = Assets.loadImage("/text/t_on"); 
			menuImages[4] = Assets.loadImage("/text/t_menu"); 
			menuImages[5] = Assets.loadImage("/text/t_exit"); 
    	}
    	else if (value == 1)
    	{
    		gameScreenImage = null;
    		state.settings.menuItems = null;
    	}
    	
    	System.gc();
	}
    
	/**
	 * Nulls the image fields and arrays, the menu images and creditLines, then requests
	 * collection; the race view in paint needs its images loaded again before it is drawn.
	 */
	public  final void releaseImages()
	{
	    extraImage=gameScreenImage=null;
	    digitImages=null;
	    gateImage=timeColonImage=timeLabelImage=gaugeFillImage=gaugeBackImage= null;
	    treeImage=midImage=hillImage=groundImage= null;
		extraFrames=carNumberImages=markerImages=null;
		fireEffectImages=null;
		carFrames=null;
			
		digitImages=null;
		treeImage=midImage=hillImage=groundImage= null;
		gateImage=timeColonImage=timeLabelImage=gaugeFillImage=gaugeBackImage= null;
		shadowImages=hitEffectImages=null;
		fireEffectImages=extraFrames=carNumberImages=markerImages=carFrames=null;
		digitImages=null;
		dropOverlayImage=slideOverlayImage=viewFrameImage= null;

		releaseMenuTextImages();
		releaseMenuImages();		
		creditLines = null;
		System.gc();
		System.out.println("image realse...");
	}
}
