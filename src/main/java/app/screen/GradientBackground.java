/*
 * Paints a gradient as one-pixel lines, vertical over 200 rows for mode 0 or horizontal across the
 * width for mode 1, limited to the part the Graphics translation leaves on screen.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

final class GradientBackground
{
    private int horizontalMode;
	private int width;
	private int height;
	public int flag;
	
	GradientBackground(GameScreen screen)
	{
	   // The mode value that selects the horizontal branch of paintGradient.
	   horizontalMode = 1;
	   flag = 0;
	}
	
    // mode 0: 세로 그라데이션, horizontalMode: 가로 그라데이션 (색상은 고정값)
    final void paintGradient(Graphics g1,int x,int y,int width,int height,int color1,int color2,int mode) 
    {  
	    int R1 = 34;
	    int G1 = 166;
	    int B1 = 223;
 		
    	int R2 = 106;
    	int G2 = 206;
	    int B2 = 242;
		
	    if(mode==0)
	    {
	    	// start is max(0, -translateY) and end is min(200, height - translateY); at translate
	    	// -45, rows 45 to 199 are drawn and land at screen y 0 to 154.
	    	int start = 0 > -g1.getTranslateY()?0:Math.abs(g1.getTranslateY());	        	
	    	int end = 200 < this.height - g1.getTranslateY() ? 200 : this.height - g1.getTranslateY();
	        for(int i=start; i<end; ++i)
	        {
	            // The colour is interpolated over 200 rows; at row 100 red is 34 + 72*100/200 =
	            // 70.
	            g1.setColor(R1 +(i*(R2-R1))/200,G1 +(i*(G2-G1))/200,B1 +(i*(B2-B1))/200);
	            g1.drawLine(0, i, width, i);   
	        }
        }
    	
    	if(mode==this.horizontalMode)
    	{
        	int start = 0 > -g1.getTranslateX()?0:Math.abs(g1.getTranslateX());	        	
        	int end = width < this.width - g1.getTranslateX() ? width : this.width - g1.getTranslateX();
    	    for(int l = start; l < end;l++)
    	    {
    	    	g1.setColor(R1 +(l*(R2-R1))/width,G1 +(l*(G2-G1))/width,B1 +(l*(B2-B1))/width);
    	    	g1.drawLine(l, 0, l, 200);            
    	    }      
    	}        
    }

    final void setSize(int width,int height)
    {
    	this.width=width;
    	this.height= 217;
   	}   		
}
