/*
 * Renders a polyhedron from PoliDat into an offscreen image as three views: filled front faces in
 * an axonometric view, and points plus edges in a front view and a top view. Each view builds a
 * 3x3 matrix in the shared field um from teta and fi and projects each vertex with its first two
 * rows. The result is scaled by r, shifted by eltx/elty and offset to that view's screen origin.
 * The constructor fits r and the offsets once. update applies Kpoli's reset and mode, redraws all
 * views and copies the buffer to the screen, and run drives update through repaint.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * Draws three projections of the polyhedron into an offscreen image and repaints every 500 ms
 * while the thread field runner still names the running thread.
 */
class GraphPanel extends Panel implements Runnable {

     Kpoli pm;                           // display mode and reset request
     /**
      * run compares this against the current thread; volatile makes the null written by stop from
      * another thread visible to that loop.
      */
     volatile Thread runner;

     // Variables for double-buffering
        Graphics gr;
        Image im;

     PoliDat apoli;
     /**
      * ulm holds upleft's result; um is one shared matrix that top, front and ax all overwrite and
      * return, so a returned matrix is valid only until the next such call.
      */
     Mx um = new Mx(), ulm = new Mx();
     double vx, vy, vz;
     /**
      * The offsets are ints, so centering is coarse: a projected center of 0.4 gives eltx 0, and
      * the shift is added before scaling by r.
      */
     int eltx=0, elty=0; double r=5;                          //translation & zoom
     double rkezd = 5;
     double teta, fi;                                         //spherical rotation angles
     int kpxa = 210, kpya = 320;  int kpxf = 600, kpyf = 200; int kpxt = 600, kpyt = 510; //coordinatesystem origos
     final int ablx=250, ably=250;

    /**
     * Stores the angles and fills ulm with a rotation by fi about z followed by -teta about y; at
     * teta=fi=0 it is the identity.
     */
    public Mx upleft (double teta, double fi) {              //main rotation matrix, applied to pts
       this.teta = teta; this.fi = fi; 
      ulm.e[0][0] = Math.cos(teta)*Math.cos(fi);ulm.e[0][1] =-Math.cos(teta)*Math.sin(fi);ulm.e[0][2] =-Math.sin(teta);
      ulm.e[1][0] = Math.sin(fi);       ulm.e[1][1] = Math.cos(fi);       ulm.e[1][2] = 0;
      ulm.e[2][0] = Math.sin(teta)*Math.cos(fi);ulm.e[2][1] =-Math.sin(teta)*Math.sin(fi);ulm.e[2][2] = Math.cos(teta);
      return ulm; }
    
    /**
     * Swaps the first two rows: screen x takes row 1 and screen y row 0, while row 2 stays the
     * depth row used for facing tests.
     */
    public Mx top (double teta, double fi){                  //upleft modified for top view
       this.teta = teta; this.fi = fi; 
       Mx mx=upleft(this.teta,this.fi);
      um.e[0][0]=mx.e[1][0];      um.e[0][1]=mx.e[1][1];      um.e[0][2]=mx.e[1][2];
      um.e[1][0]=mx.e[0][0];      um.e[1][1]=mx.e[0][1];      um.e[1][2]=mx.e[0][2];
      um.e[2][0]=mx.e[2][0];      um.e[2][1]=mx.e[2][1];      um.e[2][2]=mx.e[2][2];
      return um; }

    /**
     * Screen x takes row 1 and screen y the negated row 2, so positive z is drawn upward on AWT's
     * downward y axis; row 0 becomes depth.
     */
    public Mx front (double teta, double fi) {               //upleft modified for front view
       this.teta = teta; this.fi = fi; 
       Mx mx=upleft(this.teta,this.fi);
      um.e[0][0]=mx.e[1][0];      um.e[0][1]=mx.e[1][1];      um.e[0][2]=mx.e[1][2];
      um.e[1][0]=-mx.e[2][0];      um.e[1][1]=-mx.e[2][1];      um.e[1][2]=-mx.e[2][2];
      um.e[2][0]=mx.e[0][0];      um.e[2][1]=mx.e[0][1];      um.e[2][2]=mx.e[0][2];
      return um; }
    
    public Mx ax (double teta, double fi){                   //main 3D axonometry matrix
       this.teta = teta; this.fi = fi; 
       double a[][] = new double[3][3];
       Mx mx=upleft(this.teta, this.fi);
      double alfa=Math.PI/7,beta=Math.PI/10;         //shape angles of the axonometry, about 25.7 and 18 degrees
      double cosa=Math.cos(alfa),sina=Math.sin(alfa),cosb=Math.cos(beta),sinb=Math.sin(beta);
      double A=Math.sqrt(cosa*sina*cosb/(sinb)); double B=Math.sqrt(A*A+cosa*cosa); double C=Math.sqrt(A*A+sina*sina*cosb*cosb/(sina*sina));
      a[0][0] = -cosa/B;       a[0][1] = A/B;        a[0][2] = 0;
      a[1][0] = sina/B;       a[1][1] = sina*cosa/(A*B); a[1][2] = -Math.sqrt(1-sina*sina/(A*A));
      a[2][0] = Math.sqrt(1-sina*sina/(A*A))*A/B; a[2][1] = Math.sqrt(1-sina*sina/(A*A))*cosa/B; a[2][2] = sina/A;
      // um becomes a times the rotation; each row is zeroed first because um still holds the
      // previous view's matrix.
      for (int i = 0; i<=2; i++){
      um.e[i][0]=0; um.e[i][1]=0; um.e[i][2]=0;
       for (int j = 0; j<=2; j++){
        um.e[i][0]+=a[i][j]*mx.e[j][0]; um.e[i][1]+=a[i][j]*mx.e[j][1]; um.e[i][2]+=a[i][j]*mx.e[j][2];}} 
      return um; }

    /**
     * Projects vertices 1..np with rows 0 and 1; mula/mile track min/max x and mala/male min/max
     * y, seeded from vertex 1, so np must be at least 1.
     */
    public void vetMeret (Mx um, PoliDat apoli){            //auto scale and center of polyhedron on display panel
          double mula,mile,mala,male; double a,b;
      this.um=um; this.apoli=apoli;
      a=0; b=0;
      for (int i=0;i<=2;i++) { a+=this.apoli.pont[1][i]*this.um.e[0][i];//x axes points
                    b+=this.apoli.pont[1][i]*this.um.e[1][i]; } //y axes points
      mula=a; mala=b; mile=a; male=b;
      for (int p=2; p<=apoli.np; p++){
       a=0; b=0;
       for (int i=0;i<=2;i++) { a+=this.apoli.pont[p][i]*this.um.e[0][i];//x axes points
                     b+=this.apoli.pont[p][i]*this.um.e[1][i]; } //y axes points
        if (a<mula) mula=a;
        if (a>mile) mile=a;
        if (b<mala) mala=b;
        if (b>male) male=b;}
       // The offset is the negated midpoint, truncated: x from -2 to 4 gives eltx = -1.
       this.eltx=(int)(0-(mile+mula)/2); 
       this.elty=(int)(0-(male+mala)/2);
    // The larger extent is mapped onto 210 pixels: an x range of 6 gives r1 = 35; an extent of 1
    // or less keeps 210.
    double r1=210; double r2=210;
        if (mile-mula>1) r1=210/(mile-mula);
        if (male-mala>1) r2=210/(male-mala);  
        if (r1<r2) this.r=r1; else this.r=r2; }

    public int getEltx (){ return eltx; }
    public int getElty (){ return elty; }
    public double getR (){ return r; }

    /**
     * Draws vertices 1..np as 6-pixel green dots and also stores um, the offsets and r into the
     * fields.
     */
    public Graphics adatVet (Mx um, int kx, int ky, int eltx, int elty, double r, PoliDat apoli) { //draw polyhedron points
      this.um=um; this.apoli=apoli;
      this.eltx=eltx; this.elty=elty; this.r=r;
      int kx1=kx, ky1=ky;//koord. kezdopont
      double xp, yp; int ixp, iyp;
     gr.setColor(new Color(0,255,0));
     for (int p=1;p<=apoli.np;p++){
     xp=0; yp=0;
      for (int i=0;i<=2;i++) { xp+=this.apoli.pont[p][i]*this.um.e[0][i]; yp+=this.apoli.pont[p][i]*this.um.e[1][i];}
      ixp=(int)((xp+this.eltx)*this.r) +kx1;
      iyp=(int)((yp+this.elty)*this.r) +ky1;
      gr.fillOval(ixp-3,iyp-3,6,6); }
    return gr; }


    public Graphics elvet (Mx um, int kx, int ky, int eltx, int elty, double r, PoliDat apoli) {  //draw edges, linked edges red where a neighbouring face is front facing
      this.um=um; this.apoli=apoli;
      this.eltx=eltx; this.elty=elty; this.r=r;
      int kx1=kx, ky1=ky;//koord. kezdopont
      double x1,y1,x2,y2; int ix1,iy1,ix2,iy2;
      // faceFront[l] is the depth component of face l's normal, positive when the face points
      // toward the viewer; nf must stay below 8000.
      int b; double faceFront[] = new double[8000];
        for (int l=1;l<=this.apoli.nf;l++) {
        faceFront[l]=0.;  //TOP face front grade
          for (int i=0;i<=2;i++) faceFront[l]+=this.apoli.lapnorm[l][i]*this.um.e[2][i]; }
        for (int el=1;el<=this.apoli.ne;el++){
        // An edge is skipped when its elnk is at least its own index, so of a linked pair only the
        // higher-indexed one draws, while edges with elnk 0 or less draw.
        if (el <= apoli.elnk[el]) continue;//double edge elim
         int vp1=apoli.evp1[el];  int vp2=apoli.evp2[el];
         x1=0; y1=0; x2=0; y2=0;
         for (int i=0;i<=2;i++) { x1+=this.apoli.pont[vp1][i]*this.um.e[0][i]; y1+=this.apoli.pont[vp1][i]*this.um.e[1][i];
                                        x2+=this.apoli.pont[vp2][i]*this.um.e[0][i]; y2+=this.apoli.pont[vp2][i]*this.um.e[1][i]; }
          ix1=(int)((x1+this.eltx)*this.r) + kx1; iy1=(int)((y1+this.elty)*this.r) +ky1;
          ix2=(int)((x2+this.eltx)*this.r) + kx1; iy2=(int)((y2+this.elty)*this.r) +ky1;
          b=apoli.eface[el];
          if (apoli.elnk[el]>0) gr.setColor(new Color(180,180,180)); else gr.setColor(new Color(0,200,200));
          gr.drawLine(ix1,iy1,ix2,iy2); }

        for (int el=1;el<=this.apoli.ne;el++){
        if (el <= apoli.elnk[el]) continue;//double edge elim
         int vp1=apoli.evp1[el];  int vp2=apoli.evp2[el];
         x1=0; y1=0; x2=0; y2=0;
         for (int i=0;i<=2;i++) { x1+=this.apoli.pont[vp1][i]*this.um.e[0][i]; y1+=this.apoli.pont[vp1][i]*this.um.e[1][i];
                                        x2+=this.apoli.pont[vp2][i]*this.um.e[0][i]; y2+=this.apoli.pont[vp2][i]*this.um.e[1][i]; }
          ix1=(int)((x1+this.eltx)*this.r) + kx1; iy1=(int)((y1+this.elty)*this.r) +ky1;
          ix2=(int)((x2+this.eltx)*this.r) + kx1; iy2=(int)((y2+this.elty)*this.r) +ky1;
          if (apoli.elnk[el]>0){
           // A linked edge stays gray only when both its face and its partner's face point away;
           // otherwise red is drawn over it.
           if (faceFront[apoli.eface[el]]<0 && faceFront[apoli.eface[apoli.elnk[el]]]<0) continue; //elim back external
           gr.setColor(new Color(255,0,0));  
           gr.drawLine(ix1,iy1,ix2,iy2); }}

       // Draws the images of the x, y and z unit vectors as 30-pixel lines from a point 120 left
       // and 150 below the view origin.
       kx1=kx-120; ky1=ky+150;  //3D view indicator
      gr.setColor(new Color(200,200,100)); gr.drawLine(kx1,ky1,(int)(um.e[0][0]*30)+kx1,(int)(um.e[1][0]*30)+ky1);
      gr.setColor(new Color(100,200,200)); gr.drawLine(kx1,ky1,(int)(um.e[0][1]*30)+kx1,(int)(um.e[1][1]*30)+ky1);
      gr.setColor(new Color(200,100,200)); gr.drawLine(kx1,ky1,(int)(um.e[0][2]*30)+kx1,(int)(um.e[1][2]*30)+ky1);

    return gr; }


    /**
     * Fills each face whose normal has a non-negative depth component and skips the rest; faces
     * are painted in index order, so back-face culling alone decides visibility.
     */
    public Graphics lapvet(Mx um, int kx, int ky, int eltx, int elty, double r, PoliDat apoli) {  //draw faces with auto hidden surface removal (back cull)
      this.um=um; this.apoli=apoli;
      this.eltx=eltx; this.elty=elty; this.r=r;
      int kx1=kx, ky1=ky;//koord. kezdopont
      // Index lnc is written, so a face may have at most 99 vertices.
      double x1,y1; int ix1,iy1; int ixc[] = new int[100]; int iyc[] = new int[100];
      double a; int b; int c;
       for (int l=1;l<=apoli.nf;l++){
        int vpc[] = new int[100];
        a=0;
         for (int i=0;i<=2;i++) a+=apoli.lapnorm[l][i]*this.um.e[2][i];//top normal z
         if (a<0) continue;
        for (int v=1;v<=apoli.lnc[l];v++){
        vpc[v]=apoli.lapcikl[l][v];
         x1=0; y1=0;
        for (int i=0;i<=2;i++) { x1+=apoli.pont[vpc[v]][i]*um.e[0][i];y1+=apoli.pont[vpc[v]][i]*um.e[1][i];}
           ix1=(int)((x1+eltx)*r) + kx1; iy1=(int)((y1+elty)*r) +ky1;
        ixc[v-1]=ix1; iyc[v-1]=iy1; }
        ixc[apoli.lnc[l]]=ixc[0]; iyc[apoli.lnc[l]]=iyc[0]; b=apoli.lnc[l];
         // Shade follows the depth component a: a=0.5 gives red 175, a=1 gives 250; values outside
         // 1..254 fall back to dark teal.
         c=(int) (100+a*150); if (c<=0||c>=255) gr.setColor(new Color(0,100,100)); else gr.setColor(new Color(c,0,0));
        this.gr.fillPolygon(ixc,iyc,b); gr.setColor(Color.black); this.gr.drawPolygon(ixc,iyc,b);
       }

       kx1=kx-120; ky1=ky+130;  //3D view indicator
      gr.setColor(new Color(200,200,100)); gr.drawLine(kx1,ky1,(int)(um.e[0][0]*30)+kx1,(int)(um.e[1][0]*30)+ky1);
      gr.setColor(new Color(100,200,200)); gr.drawLine(kx1,ky1,(int)(um.e[0][1]*30)+kx1,(int)(um.e[1][1]*30)+ky1);
      gr.setColor(new Color(200,100,200)); gr.drawLine(kx1,ky1,(int)(um.e[0][2]*30)+kx1,(int)(um.e[1][2]*30)+ky1);

    return gr; }


   //Constructor
    public GraphPanel (Kpoli aKpoli, PoliDat  aPoli) {
    // The fit is made once from the axonometric view at zero angles, and the same r and offsets
    // then serve all three views.
    this.pm=aKpoli;  this.apoli=aPoli;
        teta=0; fi=0;
    um=ax(teta,fi); vetMeret (um,this.apoli);
    rkezd=getR(); }


    public void run() {
        Thread thisThread = Thread.currentThread();
        // stop sets runner to null, which ends this loop after the current sleep.
        while (runner == thisThread) {
            repaint();
            try { Thread.sleep(500); }
            catch (InterruptedException e) { break; } } }

    /**
     * Overrides update so AWT's default background clear is skipped; the frame is drawn offscreen
     * first.
     */
    public synchronized void update(Graphics g){

      if ((im==null)){      // Check if the image has been created
            // The buffer is created once at Kpoli's W by H size and never resized.
            im = createImage(pm.W, pm.H);
            gr=im.getGraphics();  // Get the graphics context of offscreen image
            gr.setFont(getFont());  // Use the same font
            gr.setColor(Color.white);       // Draw the background

            gr.fillRect(0, 0, pm.W-1, pm.H-1); }
        // reset() clears Kpoli's flag as it reports it, so one setReset causes one restore of
        // angles, scale and origins.
        if (pm.reset()) {fi = 0; teta = 0; r=rkezd; kpxa= 210; kpya = 320; kpxf = 600; kpyf = 200; kpxt = 600; kpyt = 510;}

        // In rotate mode the polyhedron data itself changes on each update, not the view angles.
        if (pm.rotating()) apoli.forg(0.3,0.7,1,Math.PI/12);
        gr.setColor(Color.red);  gr.setColor(Color.white);  gr.fillRect(0, 0, pm.W-1, pm.H-1);
        gr.setColor(Color.blue); gr.drawString("J. Doe", 10,pm.H-20);


      // Each matrix call overwrites the shared um, so a view must be drawn before the next matrix
      // is built.
      um=ax(teta,fi); lapvet(um,kpxa,kpya,eltx,elty,r,apoli);
      um=front(teta,fi); adatVet(um,kpxf,kpyf,eltx,elty,r,apoli);  elvet(um,kpxf,kpyf,eltx,elty,r,apoli);
      um=top(teta,fi); adatVet(um,kpxt,kpyt,eltx,elty,r,apoli); elvet(um,kpxt,kpyt,eltx,elty,r,apoli);   
// Draw the image on the Graphics context

      g.drawImage(im, 0, 0, null);
      validate(); }

  public void start() {  runner = new Thread(this); runner.start(); }
  public void stop() {  runner = null; }
  }
