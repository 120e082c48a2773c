/*
 * Builds the convex hull of up to pontsz points in 3D and writes it as an OBJ file. Points enter
 * pont (working coordinates) and dpont (coordinates as given) from a text file, a URL or one of
 * the fixed sets. File and URL input then pass through szures, which centres the cloud, scales it
 * to radius 1 and drops near-duplicates. burok reads the direction that vetirany last stored in
 * vetir, so vetirany runs first; from it burok finds one hull face and then adds a face across
 * each edge that still lacks a partner. egylap turns each face's coplanar points into an ordered
 * cycle and a ring of directed edges (evp1, evp2, enext, eface), which burok pairs through elnk.
 * objir writes the points on edges in dpont coordinates, plus the face cycles; forg rotates pont
 * and the face normals in place.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Points, faces and edges are numbered from 1 in every array here, so a size of pontsz+1 holds
 * pontsz points; np, nf and ne give how many entries are live.
 */
class PoliDat {
    /**
     * Point capacity: the readers stop after this many points, and vetirany sizes its pair table
     * as pontsz*(pontsz-1)/2 rows.
     */
    public static final int pontsz=200;
    public static final int lapsz=2*pontsz-4;  // egy 200 pontos burok összes lapja
    /**
     * Directed-edge capacity. Every hull edge is stored twice, once in each adjacent face's ring,
     * and a convex polyhedron with 200 vertices has at most 3*200-6 = 594 edges, which gives at
     * most 1188 stored edges.
     */
    public static final int elsz=1200;


    int np;       // inputok száma
    int ne;       // lapokon futó élek száma
    int nf;       // lapok száma
    /**
     * Working coordinates of points 1..np: centred and scaled by szures, rotated by forg, and used
     * for all hull geometry.
     */
    double pont [][]= new double[pontsz+1][3];
    /**
     * Coordinates as given, never scaled or rotated; compaction moves them along with pont, and
     * objir writes these, so the output stays in the input's own frame.
     */
    double dpont[][]= new  double[pontsz+1][3];
    /**
     * burok flips each normal away from the point centroid before storing it, and forg rotates
     * them together with the points.
     */
    double lapnorm[][]=new double[lapsz+1][3]; // lapok normálvektorai
    /**
     * Also the number of edges of the face, since egylap writes one edge per cycle point.
     */
    int    lnc[]=new int[lapsz+1];// pontok száma a lapon
    /**
     * Row f holds face f's vertices at 1..lnc[f] in the order egylap leaves them; objir writes
     * faces from these rows.
     */
    int    lapcikl[][]=new int[lapsz+1] [100];     // cikluspontok indexei

    /**
     * burok stores the face's last edge here and burok4 its first; either way, following enext
     * from it visits the whole face.
     */
    int    lapkel [] =new int[lapsz+1];         // a lap egyik élének indexe
    int    lapatt[] = new int[lapsz+1];
    int    evp1[] = new int[elsz+1];       // élek 1. pontjainak indexei
    int    evp2[] = new int[elsz+1];       //  -"-  2. pontjainak  indexei
    /**
     * A face's edges sit at consecutive indices and the last one's enext points back to the first,
     * so each face forms a closed ring.
     */
    int    enext[] = new int[elsz+1];      // -"-  next indexe
    int    eface[] = new int[elsz+1];      // -"-  face indexe
    /**
     * Partner edge with the same two endpoints on the adjacent face. burok treats any value <=0 as
     * unpaired, which covers both the -1 set by szures and goclear and the array's initial 0.
     */
    int    elnk[] = new int[elsz+1];       // -"-  link indexe
    int npki;    // élekben szereplő (kimenő) pontok száma
    /**
     * Base name for objir's output, which appends .obj; urlpontbe also stores the URL text here.
     */
    String nev;
    /**
     * Outcome of the last urlpontbe call: set false at the start of each URL read and true only
     * after the whole stream was parsed.
     */
    boolean connected=true;
    public PoliDat() {
    }
    /** ASCII pont file beolvasása: a file első 3 számát
     *  tekinti az 1. pont koordináta_x, _y, _z -jének  */
    public void pontbe(String ponthely) throws IOException {
        int i;
        // The reader is opened before the try, so a missing file throws to the caller without the
        // message printed below.
        Reader r= new FileReader(ponthely);
        i=0;
        // Zeroing ne and nf discards any earlier hull; the face and edge arrays keep their old
        // contents until szures or a new hull overwrites them.
        np=0;ne=0;nf=0;
        try {
            StreamTokenizer st=new StreamTokenizer(r);
            // With end-of-line tokens significant, each line's three numbers form one point, and
            // the EOL token after them is consumed by the nextToken call in the loop condition.
            // Example: the line "1.5 2 3" puts 1.5, 2 and 3 in pont[i][0..2] and leaves the EOL as
            // the current token. The i<pontsz test ends reading once 200 points are in.
            st.eolIsSignificant(true);
            i=0;
            while(st.nextToken()!=StreamTokenizer.TT_EOF && i<pontsz)  { i=i+1;
            // A token that is not a number is not consumed within the point, so that point's
            // remaining coordinates keep whatever pont held before.
            for (int koor=0;koor<=2;koor++)
                if (st.ttype==StreamTokenizer.TT_NUMBER)
                { pont[i][koor]=st.nval; dpont[i][koor]=pont[i][koor]; st.nextToken();  }
            }
            r.close();
        } catch(IOException e) {
            System.out.println("file-read error "+e); r.close(); throw e;}

        // np counts every token group; a read error has been handed to the caller above.
        np=i;
        System.out.println("number of input points "+np);
        // szures may lower np below the count printed above by merging duplicates.
        szures();
    }


    /**  WEB ASCII input pont file beolvasása: a file első 3 számát
     *  tekinti az 1. pont koordináta_x, _y, _z -jének  */
    public boolean urlpontbe(String filenev) throws IOException {
        int i;
        nev=filenev ;
        URL  urdat = null;

        i=0;
        np=0;ne=0;nf=0;

        // connected is the return value on every path and becomes true only once the stream has
        // been read to the end.
        connected=false;
        try {  urdat= new URL(nev);
        } catch (MalformedURLException murl) {System.out.println("false URL syntax");}
        // A malformed URL leaves urdat null and returns false, with np, ne and nf already zeroed
        // and no point changed.
        if (urdat==null) return connected;
        // A failure here only prints. openStream below opens the stream by itself, and an
        // IOException from it is caught at the end, so the method returns false instead of
        // throwing.
        try { urdat.openConnection();
        } catch (IOException e1) {System.out.println("no connection");}
        try (InputStream stt=urdat.openStream()) {

            StreamTokenizer st=new StreamTokenizer(new BufferedReader(new InputStreamReader(stt)));
            st.eolIsSignificant(true);
            i=0;
            while(st.nextToken()!=StreamTokenizer.TT_EOF && i<pontsz)  { i=i+1;
            // Parsing follows pontbe: three numbers per line, one point per line, at most pontsz
            // points.
            for (int koor=0;koor<=2;koor++)
                if (st.ttype==StreamTokenizer.TT_NUMBER)
                {pont[i][koor]=st.nval; dpont[i][koor]=pont[i][koor]; st.nextToken();}
            // Prints the coordinates as read, before szures moves and scales them.
            System.out.println(i+": "+pont[i][0]+", "+pont[i][1]+", "+pont[i][2]);
            }
            // An IOException while reading skips these lines, leaving connected false and np at 0,
            // though the points read so far stay in pont and dpont.
            connected=true;
            np=i;
            System.out.println("the number of input points: "+np);
            szures();

        } catch(IOException e) {
            System.out.println("reading error "+e);}
        return connected;
    }
    /**
     * Loads 12 fixed points, each with two coordinates of magnitude 0.7071067811865475 and one
     * zero, so every point lies at distance 1 from the origin. No szures call follows: nothing is
     * rescaled or checked for duplicates, and earlier hull arrays are not cleared.
     */
    public void dat4343() {
        np=12;
        // npki is set to np directly instead of being counted from edge endpoints as getNpki does.
        npki=np;
        pont[ 1][0]= -0.7071067811865475;  pont[ 1][1]=0.0   ;       pont[ 1][2]=0.7071067811865475;
        pont[ 2][0]=0.0   ;       pont[ 2][1]= -0.7071067811865475;  pont[ 2][2]=0.7071067811865475;
        pont[ 3][0]=0.0   ;       pont[ 3][1]= -0.7071067811865475;  pont[ 3][2]= -0.7071067811865475;
        pont[ 4][0]=0.7071067811865475;  pont[ 4][1]= -0.7071067811865475;  pont[ 4][2]=0.0;
        pont[ 5][0]= -0.7071067811865475;  pont[ 5][1]=0.7071067811865475;  pont[ 5][2]=0.0;
        pont[ 6][0]=0.0 ;         pont[ 6][1]=0.7071067811865475;   pont[ 6][2]=0.7071067811865475;
        pont[ 7][0]=0.0;          pont[ 7][1]=0.7071067811865475;   pont[ 7][2]= -0.7071067811865475;
        pont[ 8][0]=0.7071067811865475;  pont[ 8][1]=0.7071067811865475;   pont[ 8][2]=0.0;
        pont[ 9][0]=0.7071067811865475;  pont[ 9][1]=0.0   ;        pont[ 9][2]=0.7071067811865475;
        pont[10][0]= -0.7071067811865475;  pont[10][1]=0.0   ;        pont[10][2]= -0.7071067811865475;
        pont[11][0]=0.7071067811865475;  pont[11][1]=0.0   ;          pont[11][2]= -0.7071067811865475;
        pont[12][0]= -0.7071067811865475;  pont[12][1]= -0.7071067811865475;  pont[12][2]=0.0;
        // dpont copies pont, so objir writes these same coordinates.
        for (int i=1;i<=np; i++)
            for (int j=0;j<=2;j++) dpont[i][j]= pont[i][j];

    }
    public void dat5353() {  // ikozidodekaéder:
        // As in dat4343, the 30 points are used as given, without szures. Spot checks put them on
        // the unit sphere: point 5 is (0,1,0), and for point 1, 0.951^2+0.309^2 = 1.
        np=30;
        npki=np;
        pont[ 1][0]= 0.9510565162951536;   pont[1][1]= 0.3090169943749474;   pont[1][2]=0.;
        pont[ 2][0]= 0.42532540417602;   pont[2][1]=      -0.3090169943749474;   pont[2][2]= -0.8506508083520399;
        pont[ 3][0]= -0.42532540417602;  pont[3][1]= 0.3090169943749474;   pont[3][2]= 0.8506508083520399;
        pont[ 4][0]= -0.2628655560595668;  pont[4][1]= 0.8090169943749475;    pont[4][2]= 0.5257311121191336;
        pont[ 5][0]=0.;pont[5][1]= 1.;pont[5][2]= 0.;
        pont[ 6][0]= -0.9510565162951536;  pont[6][1]= -0.3090169943749474;    pont[6][2]=0.;
        pont[ 7][0]= -0.5877852522924731;  pont[7][1]= 0.8090169943749475;    pont[7][2]=0.;
        pont[ 8][0]= -0.5257311121191336;  pont[8][1]=0.;    pont[8][2]= -0.8506508083520399 ;
        pont[ 9][0]= 0.8506508083520399;  pont[9][1]=0.;    pont[9][2]= -0.5257311121191336;
        pont[10][0]= 0.2628655560595668;  pont[10][1]= 0.8090169943749475;          pont[10][2]= -0.5257311121191336;
        pont[11][0]= -0.6881909602355868;  pont[11][1]= -0.5;    pont[11][2]= -0.5257311121191336;
        pont[12][0]=0.9510565162951536;pont[12][1]= -0.3090169943749474;  pont[12][2]=0.;
        pont[13][0]=0.5877852522924731;pont[13][1]= -0.8090169943749475;    pont[13][2]= 0.;
        pont[14][0]=0.5877852522924731;pont[14][1]=0.8090169943749475;   pont[14][2]= 0.;
        pont[15][0]=0.1624598481164532;pont[15][1]= -0.5;    pont[15][2]= 0.8506508083520399;
        pont[16][0]=-0.2628655560595668;pont[16][1]= -0.8090169943749475; pont[16][2]= 0.5257311121191336;
        pont[17][0]=0.1624598481164532;pont[17][1]= 0.5;    pont[17][2]= 0.8506508083520399;
        pont[18][0]=0.6881909602355868;pont[18][1]= -0.5;    pont[18][2]= 0.5257311121191336;
        pont[19][0]=-0.162459848116453;pont[19][1]= 0.5;    pont[19][2]= -0.8506508083520399;
        pont[20][0]=-0.6881909602355868;pont[20][1]= 0.5;    pont[20][2]= -0.5257311121191336;
        pont[21][0]=0.2628655560595668;pont[21][1]= -0.8090169943749475;  pont[21][2]= -0.5257311121191336;
        pont[22][0]=-0.8506508083520399 ;pont[22][1]=0.;    pont[22][2]= 0.5257311121191336;
        pont[23][0]=-0.5877852522924731;pont[23][1]= -0.8090169943749475;   pont[23][2]= 0.;
        pont[24][0]=-0.42532540417602;pont[24][1]= -0.3090169943749474;  pont[24][2]= 0.8506508083520399;
        pont[25][0]=0.5257311121191336  ;pont[25][1]=0.   ;pont[25][2]= 0.8506508083520399;
        pont[26][0]=0.6881909602355868  ;pont[26][1]=0.5  ;pont[26][2]= 0.5257311121191336;
        pont[27][0]=0.;pont[27][1]= -1.;pont[27][2]=0.;
        pont[28][0]=-0.9510565162951536;pont[28][1]= 0.3090169943749474;   pont[28][2]=0.;
        pont[29][0]=0.42532540417602;  pont[29][1]=0.3090169943749474;   pont[29][2]= -0.8506508083520399;
        pont[30][0]=-0.1624598481164532   ;   pont[30][1]= -0.5  ;     pont[30][2]= -0.8506508083520399;
        for (int i=1;i<=np; i++)
            for (int j=0;j<=2;j++) dpont[i][j]= pont[i][j];

    }

    /**
     * Loads 24 fixed points with no szures call. Point 1 has squared length 0.5333+0.4+0.0667 = 1,
     * and points 2, 3 and 4 check out the same way, so they lie on the unit sphere.
     */
    public void dat664() {  
        np=24;
        npki=np;
        pont[ 1][0]= -0.7302967433402215;  pont[1][1]= 0.6324555320336759;  pont[1][2]=-0.2581988897471611;
        pont[ 2][0]=-0.9128709291752769;   pont[2][1]= -0.3162277660168379; pont[2][2]= 0.2581988897471611; 
        pont[ 3][0]= -0.5477225575051661;  pont[3][1]= 0.3162277660168379;  pont[3][2]=-0.7745966692414834 ;
        pont[ 4][0]= 0.1825741858350554;   pont[4][1]= 0.9486832980505138;  pont[4][2]= 0.2581988897471611;
        pont[ 5][0]=0.7302967433402215 ;   pont[5][1]= -0.6324555320336759; pont[5][2]= 0.2581988897471611;
        pont[ 6][0]=0. ;                   pont[6][1]=  0.6324555320336759; pont[6][2]=0.7745966692414834;
        pont[ 7][0]=-0.9128709291752769;   pont[7][1]= 0.3162277660168379;  pont[7][2]=0.2581988897471611;
        pont[ 8][0]=-0.1825741858350554;   pont[8][1]= 0.9486832980505138;  pont[8][2]=-0.2581988897471611;
        pont[ 9][0]=0.5477225575051661;    pont[9][1]=-0.3162277660168379;  pont[9][2]=0.7745966692414834;
        pont[10][0]=0.5477225575051661;   pont[10][1]=0.3162277660168379; pont[10][2]=-0.7745966692414834;
        pont[11][0]=0.7302967433402215;   pont[11][1]=0.6324555320336759; pont[11][2]=0.2581988897471611;
        pont[12][0]=0.1825741858350554;   pont[12][1]=-0.9486832980505138; pont[12][2]=0.2581988897471611;
        pont[13][0]=0.9128709291752769;   pont[13][1]=0.3162277660168379; pont[13][2]=-0.2581988897471611;
        pont[14][0]=0.5477225575051661;   pont[14][1]=-0.3162277660168379; pont[14][2]=-0.7745966692414834;
        pont[15][0]=-0.5477225575051661;  pont[15][1]=-0.3162277660168379; pont[15][2]=0.7745966692414834;
        pont[16][0]=0.5477225575051661;   pont[16][1]=0.3162277660168379; pont[16][2]=0.7745966692414834;
        pont[17][0]=0.;                   pont[17][1]=0.6324555320336759; pont[17][2]=-0.7745966692414834;
        pont[18][0]=-0.1825741858350554;  pont[18][1]=-0.9486832980505138; pont[18][2]=-0.2581988897471611;
        pont[19][0]=0.;                   pont[19][1]=-0.6324555320336759; pont[19][2]=-0.7745966692414834;
        pont[20][0]=0.9128709291752769;   pont[20][1]=-0.3162277660168379; pont[20][2]=-0.2581988897471611;
        pont[21][0]=-0.5477225575051661;  pont[21][1]=0.3162277660168379; pont[21][2]=0.7745966692414834;
        pont[22][0]=0.;                   pont[22][1]=-0.6324555320336759; pont[22][2]=0.7745966692414834;
        pont[23][0]=-0.7302967433402215;  pont[23][1]=-0.6324555320336759;pont[23][2]=-0.2581988897471611;
        pont[24][0]=-0.5477225575051661   ;pont[24][1]= -0.3162277660168379;pont[24][2]= -0.7745966692414834;
        for (int i=1;i<=np; i++)
            for (int j=0;j<=2;j++) dpont[i][j]= pont[i][j];

    }

    /**
     * Loads 13 points on the surface of the cube [0,1]^3: all 8 corners, the face points 4
     * (0.5,0.5,0) and 12 (1,0.5,0.5), and exact repeats. Points 5 and 6 are both (0,0,0), 3 and 7
     * both (0,1,0), and 4 and 13 both (0.5,0.5,0). Without szures the repeats stay until goclear
     * merges them.
     */
    public void datcube() {
        np=13;
        npki=np;
        pont[ 1][0]=1.;   pont[ 1][1]=0. ;  pont[ 1][2]=0.;
        pont[ 2][0]=1.;   pont[ 2][1]=1. ;  pont[ 2][2]=0.;
        pont[ 3][0]=0.;   pont[ 3][1]=1. ;  pont[ 3][2]=0.;
        pont[ 4][0]=0.5;  pont[ 4][1]=0.5;  pont[ 4][2]=0.;
        pont[ 5][0]=0  ;  pont[ 5][1]=0.  ; pont[ 5][2]=0.;
        pont[ 6][0]=0. ;  pont[ 6][1]=0.  ; pont[ 6][2]=0.;
        pont[ 7][0]=0. ;  pont[ 7][1]=1. ;  pont[ 7][2]=0.;
        pont[ 8][0]=1. ;  pont[ 8][1]=0.  ; pont[ 8][2]=1.;
        pont[ 9][0]=1. ;  pont[ 9][1]=1.  ; pont[ 9][2]=1.;
        pont[10][0]=0. ;  pont[10][1]=1.  ; pont[10][2]=1.;
        pont[11][0]=0. ;  pont[11][1]=0.  ; pont[11][2]=1.;
        pont[12][0]=1. ;  pont[12][1]=0.5 ; pont[12][2]=0.5;
        pont[13][0]=0.5;  pont[13][1]=0.5;  pont[13][2]=0.;
        for (int i=1;i<=np; i++)
            for (int j=0;j<=2;j++) dpont[i][j]= pont[i][j];

    }

    // ------------------------------------------------------------
    /** Először a pontok középpontjába visszük az origót, majd
     *  a legtávolabbi pont 1 távolságra lesz; a közeli pontokat összevonja */
    private void szures () {
        // k counts the points marked as duplicates, and fail[i] marks point i for removal.
        int k=0;
        boolean fail[]=new boolean[pontsz+2];  // fail[pontsz+1] stays false and stops the while below
        for (int i=1;i<=pontsz;i++) fail[i]=false;
                // Rows past np are zeroed, so only the newly read points keep coordinates.
                for (int i=np+1;i<=pontsz;i++)
                    for (int j=0;j<=2;j++) pont[i][j]=0.;
                // lapatt is reset to 1 for every face slot and elnk to -1 for every edge slot, the
                // unpaired mark that burok tests for.
                for (int i=1;i<=lapsz;i++)lapatt[i]=1;
                for (int i=1;i<=elsz;i++) elnk[i]=-1;
        double xsum=0.,ysum=0.,zsum=0.;
        for (int i=1;i<=np;i++) {xsum=xsum+pont[i][0];ysum=ysum+pont[i][1];zsum=zsum+pont[i][2];}
        // Shifts the mean to the origin. Example: points (0,0,0) and (4,0,0) have mean (2,0,0) and
        // become (-2,0,0) and (2,0,0).
        xsum=xsum/np; ysum= ysum/np; zsum=zsum/np;  // középpontja körül
        for (int i=1;i<=np;i++) {pont[i][0]=pont[i][0]-xsum;pont[i][1]=pont[i][1]-ysum;pont[i][2]=pont[i][2]-zsum;}
        // kozeppont a 0 pont korul
        // pontok [-1,1]-be:
        double maxp2=0.,scale;
        for (int i=1;i<=np;i++) {double p2=pont[i][0]*pont[i][0]+pont[i][1]*pont[i][1]+pont[i][2]*pont[i][2];if(p2>maxp2)maxp2=p2;}
        // scale brings the farthest point to distance 1. In the example maxp2 is 4 and scale is
        // 0.5, so the points end at (-1,0,0) and (1,0,0).
        scale=1./Math.sqrt(maxp2);
        for (int i=1;i<=np;i++) for (int j=0;j<=2;j++)pont[i][j]=scale*pont[i][j];
        // A squared distance below 3e-9 (a distance of about 5.5e-5 after scaling) marks the later
        // point of the pair and keeps the earlier one.
        for (int i=1;i<=np-1;i++)
            for (int kp=i+1;kp<=np;kp++) {double d2=0.;for (int j=0;j<=2;j++) d2=d2+(pont[i][j]-pont[kp][j])*(pont[i][j]-pont[kp][j]);if(d2<3.e-9) {fail[kp]=true; System.out.println("multiple points! "+kp);}}
        // ------------------------ az egymáshoz közeli pontok ÖSSZEVONÁSA
        for (int i=1;i<=np;i++) if (fail[i]) k=k+1;
        // Duplicates are removed by shifting the following points down over them; dpont keeps
        // the raw coordinates of the points it moves.
        for (int i= 1; i<= np-1;i++) { int j=i; if (fail[j]) {while(fail[j]) j++; for (int kp=0;kp<=np-j;kp++){ pont[i+kp][0]=pont[j+kp][0];dpont[i+kp][0] =dpont[j+kp][0];  pont[i+kp][1]=pont[j+kp][1];dpont[i+kp][1] =dpont[j+kp][1];  pont[i+kp][2]=pont[j+kp][2];dpont[i+kp][2] =dpont[j+kp][2];   fail[i+kp]=fail[j+kp];}}} ;
                        // k equals the number of marked points the compaction skipped. Example:
                        // np=5 with points 2 and 3 marked copies points 4 and 5 into slots 2 and
                        // 3, and np becomes 3.
                        np=np-k;
                        System.out.println("filtered input points");
                        // The list shows dpont, the coordinates as given, not the scaled ones.
                        for (int i=1;i<=np;i++) {System.out.println(i+": "+dpont[i][0]+", "+dpont[i][1]+", "+dpont[i][2]);}
    }
    //----------------------------------------------------------
    //WAVEFRONT  .OBJ formátumú fájl írása
    public void objir(String filenev) throws IOException
    {  int h,i,j,k,kp,kpp;
    // nev is overwritten, so the file goes to filenev with .obj appended.
    nev=filenev;
    // egyes marks each point that starts or ends an edge 1..ne; points on no edge, such as
    // interior ones, get no vertex line.
    boolean egyes[]=new boolean[pontsz+1];
    for (i=1;i<=pontsz;i++) egyes[i]=false;
    int genpont[]=new int[pontsz+1]; 
    for (i=1;i<=pontsz;i++) genpont[i]=-1; 
    double perem[][]=new double[pontsz+1][3];
    for (i=1;i<=ne;++i)
    {
        egyes[evp1[i]] = true;
        egyes[evp2[i]] = true;
    }
    kpp=0; 
    // genpont renumbers the marked points 1, 2, ... in point order, since OBJ vertex indices start
    // at 1. Example: if only points 2, 5 and 7 lie on edges, they become vertices 1, 2 and 3, and
    // a face cycle (5,7,2) is written as "f 2 3 1 ".
    for (kp=1;kp<=np;++kp) if (egyes[kp]) {kpp=kpp+1;genpont[kp]=kpp;for (j=0;j<=2;++j)perem[kpp][j]=dpont[kp][j];}
    Writer w= new FileWriter(nev.concat(".obj"));
    // Vertices are written from dpont, so neither the scaling of szures nor a rotation by forg
    // reaches the file.
    for (kp=1;kp<=kpp;++kp){w.write("v "+perem[kp][0]+" "+perem[kp][1]+" "+perem[kp][2]); w.write('\n');}
    for (k=1;k<=nf;++k){
        w.write("f ");
        // Every cycle point in lapcikl is also the start of one of that face's edges, so genpont
        // has a number for it.
        for (h=1;h<=lnc[k];h++){        kpp=lapcikl[k][h]; w.write(genpont[kpp]+" ");      }
        w.write('\n');
    }
    w.close();
    }
    // -------------------------------------------------------------------
    // 3D forgatás a TX,TY,TZ vektor körül adott SZÖG szöggel  az origón át
    private double tx,ty,tz,szog;
    private double fi,teta;
    /**
     * Rotates pont 1..np and lapnorm 1..nf in place by szog radians about the axis (tx,ty,tz)
     * through the origin, right-handed; dpont is not touched.
     */
    public void forg(double tx,double ty,double tz,double szog){
        this.tx=tx;this.ty=ty;this.tz=tz;this.szog=szog;
        double g[][]= new double [3][3];
        double sx=0.,sy=0.,sz=0.,koszog,szinszog,ismin1koszog,abshossz;
        koszog=Math.cos(szog);szinszog=Math.sin(szog);ismin1koszog=1.-koszog;
        abshossz=Math.sqrt(this.tx*this.tx+this.ty*this.ty+this.tz*this.tz);
        this.tx=this.tx/abshossz;this.ty=this.ty/abshossz;this.tz=this.tz/abshossz;
        // g is cos*I + sin*[t]x + (1-cos)*t*t^T. Example: axis (0,0,1) and szog pi/2 give
        // g[0][1]=-1 and g[1][0]=1, so point (1,0,0) goes to (0,1,0).
        g[0][0]=ismin1koszog*this.tx*this.tx+koszog;g[1][1]=ismin1koszog*this.ty*this.ty+koszog;g[2][2]=ismin1koszog*this.tz*this.tz+koszog;
        g[0][1]=ismin1koszog*this.tx*this.ty-szinszog*this.tz;g[1][0]=ismin1koszog*this.tx*this.ty+szinszog*this.tz;
        g[0][2]=ismin1koszog*this.tx*this.tz+szinszog*this.ty;g[2][0]=ismin1koszog*this.tx*this.tz-szinszog*this.ty;
        g[1][2]=ismin1koszog*this.ty*this.tz-szinszog*this.tx;g[2][1]=ismin1koszog*this.ty*this.tz+szinszog*this.tx;
        
        for (int i=1;i<=np;i++) {
            sx=pont[i][0]*g[0][0]+pont[i][1]*g[0][1]+pont[i][2]*g[0][2];
            sy=pont[i][0]*g[1][0]+pont[i][1]*g[1][1]+pont[i][2]*g[1][2];
            sz=pont[i][0]*g[2][0]+pont[i][1]*g[2][1]+pont[i][2]*g[2][2];
            pont[i][0]=sx;pont[i][1]=sy;pont[i][2]=sz;}
        // The same orthogonal matrix turns the normals, so they stay unit length and keep facing
        // out from their rotated faces.
        for (int i=1;i<=nf;i++) {                // VEKTORFORGATÁS:
            sx=lapnorm[i][0]*g[0][0]+lapnorm[i][1]*g[0][1]+lapnorm[i][2]*g[0][2];
            sy=lapnorm[i][0]*g[1][0]+lapnorm[i][1]*g[1][1]+lapnorm[i][2]*g[1][2];
            sz=lapnorm[i][0]*g[2][0]+lapnorm[i][1]*g[2][1]+lapnorm[i][2]*g[2][2];
            lapnorm[i][0]=sx;lapnorm[i][1]=sy;lapnorm[i][2]=sz;}
    }

    public String setNev(String nev){ this.nev = nev;return this.nev;}

    /**
     * Counts the points 1..np that start or end some edge 1..ne, stores the count in npki and
     * returns it. After burok, points inside the hull or left out of face cycles by egylap are on
     * no edge and are not counted; after burok4 the result is 4.
     */
    public int getNpki() {
        npki=0;
        boolean egyes[]= new boolean[pontsz+1];
        for (int i=1;i<=pontsz;i++) egyes[i]=false;
        for (int i=1;i<=ne;i++) { egyes[evp1[i]]=true;egyes[evp2[i]]=true; }
        int kp=0;
        for (int k=1;k<=np;++k)  if (egyes[k]) kp=kp+1;
        npki=kp;
        return npki;
    }

    /**
     * Clears coordinates, face normals, face cycles, lnc and the counts. evp1, evp2, enext, eface,
     * elnk and lapkel keep their contents; only szures or goclear resets elnk to -1.
     */
    public void torol () {
        for (int kp=0;kp<=pontsz;kp++) for (int j=0;j<=2;j++){pont[kp][j]=0.;}
        for (int kp=0;kp<=pontsz;kp++) for (int j=0;j<=2;j++){dpont[kp][j]=0.;}
        for (int kl=0;kl<=lapsz;kl++) {for (int j=0;j<=2;j++)lapnorm[kl][j]=0.;for (int i=0;i<=99;i++)lapcikl[kl][i]=0 ; lnc[kl]=0;}
        np=0;ne=0;nf=0;npki=0;
    }
    // -----------------------------------------------------------------------
    public void goclear() {
        // Prepares the current points for a new hull. It clears face normals, face cycles and
        // every edge slot (elnk back to -1, ne and nf to 0), then merges points closer than
        // sqrt(3e-4), about 0.017, without recentring or rescaling.
        int k=0;
        boolean fail[]=new boolean[pontsz+2];  // fail[pontsz+1] stays false and stops the while below
        for (int i=1;i<=pontsz ;i++) fail[i]=false;
        ne=0; nf=0;
        
                for (int i=np+1;i <=pontsz     ;i++)
                    for (int j=0;j<=2;j++) pont[i][j]=0.;
                        for (int i=1;i<=lapsz     ;i++) {  lapatt[i]=1;
                            for (int j=0;j<=2;j++)lapnorm[i][j]=0.0;
                        for (int j=0;j<=99;j++) lapcikl[i][j]=0;
        }
                        for  (int i=1;i<=elsz     ;i++) { elnk[i]=-1;evp1[i]=0;evp2[i]=0;enext[i]=0;eface[i]=0;}
        
        // This threshold is far looser than the 3e-9 in szures. Measured in pont units, where
        // szures put the farthest point at 1, any point within about 0.017 of an earlier one is
        // dropped.
        for (int i=1;i<=np-1;i++)
            for (int kp=i+1;kp<=np;kp++) {double d2=0.;for (int j=0;j<=2;j++) d2=d2+(pont[i][j]-pont[kp][j])*(pont[i][j]-pont[kp][j]);if(d2<3.e-4) {fail[kp]=true; System.out.println("multiple points! "+kp);}}
                        for (int i=1;i<=np;i++) if (fail[i]) k=k+1;
        // Same compaction as in szures; dpont moves with pont, so the kept points keep their
        // original coordinates.
        for (int i= 1; i<= np-1;i++) { int j=i; if (fail[j]) {while(fail[j]) j++; for (int kp=0;kp<=np-j;kp++){ pont[i+kp][0]=pont[j+kp][0];dpont[i+kp][0] =dpont[j+kp][0];  pont[i+kp][1]=pont[j+kp][1];dpont[i+kp][1] =dpont[j+kp][1];  pont[i+kp][2]=pont[j+kp][2];dpont[i+kp][2] =dpont[j+kp][2];   fail[i+kp]=fail[j+kp];}}} ;
                        np=np-k;
                        System.out.println("filtered input points");
                        for (int i=1;i<=np;i++) {System.out.println(i+": "+dpont[i][0]+", "+dpont[i][1]+", "+dpont[i][2]);}
    }


    // --------------------------------------------------------------
    private Vek vetir=new Vek();      // vetítési irány
    /**
     * burok fills it with one face's coplanar points and egylap reorders it in place; the same
     * object is reused for every face.
     */
    private Sor cikl=new Sor();  //     pontok indexei ciklusban, face-n 
    /**  Vetítési irány: a pontpárok irányainak meredekségei közötti
     *   legnagyobb résbe esik, így egyik pontpár irányával sem esik egybe
     */
    public Vek vetirany() {  
        // diff is the vector between a pair, flipped when needed so its z is not negative; the
        // pair's order then does not change its slope.
        double diff[]=new double[3];
        double d[][]=new double[pontsz*(pontsz-1)/2+1][3];
        int i,j,deld;
        double hmax=1.e-6;
        int hind=1;
        deld=0;
        for (i=1;i<=np-1;i=i+1)
            for (j=i+1;j<=np;j=j+1) {for (int k=0;k<=2;k++) diff[k]=pont[j][k]-pont[i][k];
            // z ne legyen negatív
            if(diff[2]<0.) {for (int k=0;k<=2;k++) diff[k]=-diff[k];} 
        // Only pairs with both a clear vertical part (dz^2 > 1e-6) and a clear horizontal part are
        // stored, each as its x and y plus the slope dz/horizontal length. Example: diff (3,4,10)
        // stores x=3, y=4 and slope 2.
        if ((diff[2]*diff[2]>1.e-6) && (diff[0]*diff[0]+diff[1]*diff[1]>1.e-6))
        {deld=deld+1;
        // d has a row for every pair of pontsz points; row 0 is unused.
        {double abshossz=Math.sqrt(diff[0]*diff[0]+diff[1]*diff[1]);
            d[deld][2]=diff[2]/abshossz;
            d[deld][0]=diff[0]; d[deld][1]=diff[1];}
        }
            }
        // Exchange sort into ascending slope; whole rows are swapped, so each slope keeps its own
        // x and y.
        for (i=1;i<=deld-1;i=i+1)
            for (j=i+1;j<=deld;j=j+1) if (d[j][2]<d[i][2]) {double[] ttt=d[j];d[j]=d[i];d[i]=ttt;}

            // hmax starts at 1e-6, so only a wider gap moves hind. With slopes 0.5, 1 and 3 the
            // gaps are 0.5 and 2, giving hind=2 and hmax=2.
            for (i=1;i<=deld-1;++i) if (d[i+1][2]-d[i][2]>hmax){ hmax=d[i+1][2]-d[i][2];hind=i;}
                double abshossz=Math.sqrt( d[hind][0]*d[hind][0]+d[hind][1]*d[hind][1]);
                // vetir takes pair hind's horizontal direction with a slope halfway across the
                // widest gap, z = length*(slope+hmax/2); in the example the slope is 2, a distance
                // of 1 from both neighbours. If no pair was stored, row 1 is all zero and vetir is
                // the zero vector. Each call fills and returns the same vetir object, which burok
                // reads.
                vetir.x=d[hind][0];vetir.y=d[hind][1];vetir.z=abshossz*(d[hind][2]+hmax/2.0);
                return vetir;
            }
    /**  A három indexű pont síkjának egységnyi normálvektora (elfajuló esetben nullvektor)  */
    public Vek normvek(int i1,int i2,int i3) {
        Vek wektor= new Vek();
        double i1x=pont[i2][0]-pont[i1][0];
        double i2x=pont[i3][0]-pont[i1][0];
        double i1y=pont[i2][1]-pont[i1][1];
        double i2y=pont[i3][1]-pont[i1][1];
        double i1z=pont[i2][2]-pont[i1][2];
        double i2z=pont[i3][2]-pont[i1][2];
        // Cross product (p2-p1) x (p3-p1); swapping i2 and i3 flips its sign. Example: p1=(0,0,0),
        // p2=(1,0,0) and p3=(0,1,0) give (0,0,1).
        double ax=i1y*i2z-i1z*i2y;
        double ay=i1z*i2x-i1x*i2z;
        double az=i1x*i2y-i1y*i2x;
        double abshossz=Math.sqrt(ax*ax+ay*ay+az*az);
        // A length of 1e-10 or less means the points are coincident or collinear; the zero vector
        // is returned, and callers detect it by its squared length.
        if (abshossz>1.e-10 ) 
        {ax=ax/abshossz; ay=ay/abshossz; az=az/abshossz;
        wektor.x=ax;  wektor.y=ay;  wektor.z=az; }
        else {wektor.x =0.;  wektor.y=0.;  wektor.z=0.;      }
        return wektor;
    }
    // -------------------------------------------------------------------
    // egyetlen laphoz generálja a határoló éleket és a lapciklus indexeit
    void egylap(Sor cikl){
        // Orders the points of face nf listed in cikl (count in ind[0]) into its convex boundary
        // and writes one edge per remaining point from ne+1 onward. Callers set nf and lapnorm[nf]
        // before the call and add ind[0] to ne and lnc afterwards. The cikl field is pointed at
        // the argument, which getCikl returns.
        this.cikl=cikl;
        // cval and dt have 100 slots, like the rows of lapcikl, so a face holds at most 99 points.
        double cval[]=new double[100];
        boolean dt[]= new boolean[100];
        double e1[]=new double[3]; double e2[]=new double[3];
        double n[]=new double[3];
        // e1, e2: bázisvektorok a lap síkjában

        double x1min=0.;
        double x2min=0.;
        for (int h=1;h<100;h++) dt[h]=true ;
        int i=nf;
        for (int h=0;h<=2 ;h++){              n[h]=lapnorm[i][h];}
        // e1=(-ny,nx,0) and e2 = n x e1 = (-nz*nx, -nz*ny, nx^2+ny^2) are perpendicular to n and
        // to each other, and both have length sqrt(nx^2+ny^2) for a unit n. x1 and x2 below are
        // coordinates along them.
        e1[0]=-n[1];                                            e1[1]=n[0];                                                       e1[2]=0.0;
        e2[0]=-n[2]*n[0];                                  e2[1]=-n[2]*n[1];                                               e2[2]=n[0]*n[0]+n[1]*n[1];
        //  meg kell győződnünk: e1*e2=0 !!
        if (Math.abs(n[0])<1.e-7) { e1[0]=1.;e1[1]=0;e1[2]=0.0;e2[0]=0.;e2[1]=n[2];e2[2]=-n[1];}
        if (Math.abs(n[2])<1.e-7) { e1[0]=0.;e1[1]=0;e1[2]=1.0;e2[0]=n[1];e2[1]=-n[0];e2[2]=0.0;}

        // a legkisebb x2 (egyenlőség esetén legkisebb x1) pont kerül az 1. helyre
        int uba,ubb;
        ubb=cikl.ind[1];
        uba=1;
        x1min= pont[ubb][0]*e1[0]+pont[ubb][1]*e1[1]+pont[ubb][2]*e1[2];
        x2min= pont[ubb][0]*e2[0]+pont[ubb][1]*e2[1]+pont[ubb][2]*e2[2];
        for (int h=2;h<=cikl.ind[0];h++){  ubb=cikl.ind[h];
        double x1=pont[ubb][0]*e1[0]+pont[ubb][1]*e1[1]+pont[ubb][2]*e1[2];
        double x2=pont[ubb][0]*e2[0]+pont[ubb][1]*e2[1]+pont[ubb][2]*e2[2];
        // Strict < keeps the first of equal x2 values; the next pass picks the smallest x1 among
        // points within 1e-12 of that x2.
        if (x2< x2min){x1min=x1;x2min=x2;uba=h;}
        }
        for (int h=1;h<=cikl.ind[0];h++){ ubb=cikl.ind[h];
        double x1=pont[ubb][0]*e1[0]+pont[ubb][1]*e1[1]+pont[ubb][2]*e1[2];
        double x2=pont[ubb][0]*e2[0]+pont[ubb][1]*e2[1]+pont[ubb][2]*e2[2];
        if ((Math.abs(x2-x2min)<1.e-12) && x1<x1min){ x1min =x1;x2min=x2;uba=h;}
        } // x1min, x2min
        // Swaps the lowest point (smallest x2, ties within 1e-12 broken by smallest x1) into
        // slot 1, so every other point lies at a polar angle of 0 to pi from it.
        int idum=cikl.ind[1];cikl.ind[1]=cikl.ind[uba];cikl.ind[uba]=idum;

        // IRÁNYSZÖGEK rendezése:
        double szogx1;
        for (int h=2;h<=cikl.ind[0];h++){ ubb=cikl.ind[h];
        double x1=pont[ubb][0]*e1[0]+pont[ubb][1]*e1[1]+pont[ubb][2]*e1[2];
        double x2=pont[ubb][0]*e2[0]+pont[ubb][1]*e2[1]+pont[ubb][2]*e2[2];
        double abshossz = Math.sqrt( (x1-x1min)*(x1-x1min)+(x2-x2min)*(x2-x2min));
        // cval[h] is the cosine of the angle between e1 and the direction from the first point.
        // Because every x2 is at least x2min, the angle lies in 0..pi and the cosine alone orders
        // the points: offset (1,0) gives 1, (1,1) about 0.707, (0,1) gives 0. A point projecting
        // onto the first point has no direction, and the method then returns with no edges or
        // cycle written.
        if (abshossz>1.e-11)
        {szogx1=(x1-x1min)/abshossz;cval[h]=szogx1;}
        else  {System.out.println("0-projection, sorry");return;}
        }
        //  cikl.ind[0]: a lap pontjainak száma
        for (int h=2;h<=cikl.ind[0]-1;h++)
            for (int j=h+1;j<=cikl.ind[0];j++) if (cval[j]>cval[h]) {
            // Sorting by falling cosine puts the points in rising angle, counterclockwise around
            // the first point in the (e1,e2) frame.
            idum=cikl.ind[h];cikl.ind[h]=cikl.ind[j];cikl.ind[j]=idum;
            double dm=cval[h]; cval[h]=cval[j]; cval[j]=dm;
            }

        // Only cycles of more than 3 points are pruned; a 3-point face keeps its points in angle
        // order.
        if (cikl.ind[0]>3)
        {
            // Neighbouring points whose direction cosines differ by less than about 3e-6 (squared
            // difference below 1e-11) count as the same direction, and the one nearer the first
            // vertex is marked for removal; the farther one moves to h+1 to meet the next point, so
            // only the outer point of a run stays on the hull edge.
            for (int h=2;h<=cikl.ind[0]-1;h++)
                if ((cval[h]-cval[h+1])*(cval[h]-cval[h+1])<1.e-11)
                {// azonos irányú pontok közül a közelebbi törlendő
                    int pa=cikl.ind[h];int pb=cikl.ind[h+1];
                    double pax=pont[pa][0]*e1[0]+pont[pa][1]*e1[1]+pont[pa][2]*e1[2];
                    double pay=pont[pa][0]*e2[0]+pont[pa][1]*e2[1]+pont[pa][2]*e2[2];
                    double pbx=pont[pb][0]*e1[0]+pont[pb][1]*e1[1]+pont[pb][2]*e1[2];
                    double pby=pont[pb][0]*e2[0]+pont[pb][1]*e2[1]+pont[pb][2]*e2[2];

                    double abshossz=(pax-x1min)*(pax-x1min)+(pay-x2min)*(pay-x2min);
                    double abshosszb=(pbx-x1min)*(pbx-x1min)+(pby-x2min)*(pby-x2min);

                    if (abshossz<abshosszb) {dt[h]=false;}
                    else {dt[h]=false; cikl.ind[h]=pb; cikl.ind[h+1]=pa;}
                }
            int delcnt=0;
            // Compaction shifts every later entry of ind, dt and cval down by one for each marked
            // point and checks the shifted-in entry again; the last slot, which the loop does not
            // reach, is checked once after it.
            for (int h=1;h<=cikl.ind[0]-2-delcnt;h++)
            {if (dt[h+1]==false){ for (int ij=h+1;ij<=cikl.ind[0]-1-delcnt;ij++)
            {cikl.ind[ij]=cikl.ind[ij+1];dt[ij]=dt[ij+1];cval[ij]=cval[ij+1];}        delcnt=delcnt+1; h=h-1; }
            }
            if (dt[cikl.ind[0]-delcnt]==false) delcnt=delcnt+1;
            cikl.ind[0]=cikl.ind[0]-delcnt;
            // körüljárási irány előjele az 1. csúcsnál:
            int pa=cikl.ind[cikl.ind[0]],pb=cikl.ind[2];
            double pax=pont[pa][0]*e1[0]+pont[pa][1]*e1[1]+pont[pa][2]*e1[2];
            double pay=pont[pa][0]*e2[0]+pont[pa][1]*e2[1]+pont[pa][2]*e2[2];
            double pbx=pont[pb][0]*e1[0]+pont[pb][1]*e1[1]+pont[pb][2]*e1[2];
            double pby=pont[pb][0]*e2[0]+pont[pb][1]*e2[1]+pont[pb][2]*e2[2];

            // The sign of abp is the reference turn that every kept vertex must match. Example:
            // the square (0,0),(1,0),(1,1),(0,1) in that order gives, from last (0,1) and second
            // (1,0), abp = (0-0)*(0-0)-(0-1)*(1-0) = 1.
            double abp=(x1min-pax)*(pby-x2min)-(x2min-pay)*(pbx-x1min);
            // a nem konvex csúcsok törlése
            for (int h=2;h<=cikl.ind[0]-1;h++)
            {
            pa=cikl.ind[h-1];pb=cikl.ind[h];int pc=cikl.ind[h+1];
            pax=pont[pa][0]*e1[0]+pont[pa][1]*e1[1]+pont[pa][2]*e1[2];
            pay=pont[pa][0]*e2[0]+pont[pa][1]*e2[1]+pont[pa][2]*e2[2];
            pbx=pont[pb][0]*e1[0]+pont[pb][1]*e1[1]+pont[pb][2]*e1[2];
            pby=pont[pb][0]*e2[0]+pont[pb][1]*e2[1]+pont[pb][2]*e2[2];
            double pcx=pont[pc][0]*e1[0]+pont[pc][1]*e1[1]+pont[pc][2]*e1[2];
            double pcy=pont[pc][0]*e2[0]+pont[pc][1]*e2[1]+pont[pc][2]*e2[2];
            // konvex starts at 1 and is cleared when the turn at vertex h has a different sign
            // from abp or is collinear (product below 1e-14); removing the vertex shifts the cycle
            // left, and h steps back so the vertex before it is tested again with its new
            // neighbour.
            int konvex=1;
            if (((pbx-pax)*(pcy-pby)-(pcx-pbx)*(pby-pay))*abp<1.e-14) konvex=0;
            // Removal shifts the cycle left. h drops by 2 (not below 1), and the loop's h++ then
            // retests the previous vertex; for example, removing h=3 continues at h=2 against its
            // new neighbour.
            if (konvex==0) { for (int a=h;a<=cikl.ind[0]-1;a=a+1) cikl.ind[a]=cikl.ind[a+1]; cikl.ind[0]=cikl.ind[0]-1; h=Math.max(h-2,1); }
            }


        }
        // a lap éleinek és ciklusának feltöltése
        for (int h=1;h<=cikl.ind[0];h++) 
        {evp1[ne+h]=cikl.ind[h];
        if (h==cikl.ind[0]) evp2[ne+h]= cikl.ind[1];
        else
            evp2[ne+h]=cikl.ind[h+1];
        if (h==cikl.ind[0]) enext[ne+h]= ne+1;
        else
            enext[ne+h]=ne+h+1;
        eface[ne+h]= nf;
        // elnk of the new edges is left as it was; burok pairs them on its next pass.
        lapcikl[nf][h]=cikl.ind[h];
        }
    }

    /**
     * Returns the cikl field, which egylap points at the object it was given.
     */
    Sor getCikl() {return cikl;}

    /** 3D-s konvex burok: az első lap a vetítési irányból adódik,
     *  a további lapok a még párosítatlan éleken át */
    public void burok() {
        // zw divides every projection below, so the stored vetir must have a nonzero z.
        double xw=vetir.x;
        double yw=vetir.y;
        double zw=vetir.z;
        int imin=1;
        double cg[]=new double[3]; /**  a pontok súlypontja  */
        Vek wektor = new Vek();
        Vek wektor1 =new Vek();
        int kesz=0, hiba=0, jo=0, proba=0;
        cg[0]= 0.;  cg[1]= 0.;  cg[2]= 0.;
        // The centroid lies inside the hull, so each normal burok stores is first flipped to point
        // away from it, which makes it point outward.
        for (int i=1;i<=np;i++) for (int j=0;j<=2;j++) cg[j]=cg[j]+pont[i][j];
        for (int j=0;j<=2;j++) cg[j]=cg[j]/np;

        // első lap keresése; sikertelenség esetén a vetítési irány kis módosításával újra
        while (jo==0 && proba<20)
        {
            jo=1; imin=1;
            // With fewer than 4 points, burok returns without building any face.
            if (np<4) return;
            // Each point is projected along (xw,yw,zw) onto the plane z=0 as (x - z*xw/zw, y -
            // z*yw/zw); for example, direction (1,0,1) sends (0,0,2) to (-2,0).
            double mi1=pont[1][0]-pont[1][2]*xw/zw;
            double mi2=pont[1][1]-pont[1][2]*yw/zw;
            for (int i=2;i<=np;++i){
                double dmy1=pont[i][0]-pont[i][2]*xw/zw;
                double dmy2=pont[i][1]-pont[i][2]*yw/zw;
                // imin is the projected point with the smallest second coordinate, with ties
                // within 1e-12 broken by the smallest first coordinate; egylap uses the same rule
                // for its first vertex.
                if (dmy2 <mi2){mi1= dmy1;mi2 = dmy2; imin=i;}  }
            for (int i=1;i<=np;i++){ double dmy1=pont[i][0]-pont[i][2]*xw/zw;
            double dmy2=pont[i][1]-pont[i][2]*yw/zw;
            if ((Math.abs(dmy2-mi2)<1.e-12) && dmy1<mi1) {mi1= dmy1;mi2 = dmy2; imin=i;}
            }
            // i1: a vetületben imin-ből a legkisebb szögben látszó pont
            int i1;
            // i1 starts as some point other than imin, in case no point passes the test below.
            if (imin==1) i1=2;
            else  i1=1;
            double d1=-1;
            for (int i=1;i<=np;i++)
            { double ii1=pont[i][0]-pont[i][2]*xw/zw;
            double ii2=pont[i][1]-pont[i][2]*yw/zw;
            double dlap=Math.sqrt((ii1-mi1)*(ii1-mi1)+
                    (ii2-mi2)*(ii2-mi2));
            // i1 becomes the point seen from imin at the largest cosine against the first axis,
            // i.e. the smallest angle. Since no point projects below imin, the plane through imin
            // and i1 along the projection direction has every point on one side.
            if (dlap>1.e-10 && ((ii1-mi1)/dlap)>d1 && i!=imin) {d1=(ii1-mi1)/dlap;i1=i;}
            }
            double ii1=pont[i1][0]-pont[i1][2]*xw/zw;
            double ii2=pont[i1][1]-pont[i1][2]*yw/zw;
            double k2=Math.abs ((ii1-mi1)*(ii1-mi1)+(ii2-mi2)*(ii2-mi2));
            // Among points in that same direction (cosine within 1e-10), the one nearest to imin
            // is kept, so no point lies between the edge's two ends.
            for (int i=1;i<=np;i++) {
                double p1=pont[i][0]-pont[i][2]*xw/zw;
                double p2=pont[i][1]-pont[i][2]*yw/zw;
                double d=Math.sqrt((p1-mi1)*(p1-mi1)+(p2-mi2)*(p2-mi2));
                if (d>1.e-10 && Math.abs((p1-mi1)/d-d1)<1.e-10 && d*d<k2) {
                    i1=i;
                    double q1=pont[i1][0]-pont[i1][2]*xw/zw;
                    double q2=pont[i1][1]-pont[i1][2]*yw/zw;
                    k2=Math.abs ((q1-mi1)*(q1-mi1)+(q2-mi2)*(q2-mi2));
                }
            }
            // The plane through imin, kp and i1, with its normal flipped away from the centroid,
            // is a first face when no point lies more than 5e-11 beyond it. kp runs from 1, and
            // the first such plane is taken.
            int talalt=0;
            for (int kp=1;talalt==0 && kp<=np;kp++) {
                wektor=normvek(imin,kp,i1);
                // kp equal to imin or i1, or collinear with them, gives the zero normal and is
                // skipped.
                if (wektor.x*wektor.x+wektor.y*wektor.y+wektor.z*wektor.z>1.e-10) {
                    if (wektor.x*(cg[0]-pont[imin][0])+wektor.y*(cg[1]-pont[imin][1])+wektor.z*(cg[2]-pont[imin][2])>0.)
                    { wektor.x=-wektor.x;wektor.y=-wektor.y;wektor.z=-wektor.z;}
                    int kivul=1;
                    for (int m=1;kivul==1 && m<=np;m++)
                        if (wektor.x*(pont[m][0]-pont[imin][0])+wektor.y*(pont[m][1]-pont[imin][1])
                                +wektor.z*(pont[m][2]-pont[imin][2])>5.e-11) kivul=0;
                    if (kivul==1) talalt=1;
                }
            }
            if (talalt==1) {
                int lapos=1;
                // Points within 1e-11 of the plane make up the face. A point between 1e-11 and
                // 5e-11 outside passed the test above but clears lapos here, which rejects the
                // attempt.
                cikl.ind[0]=0;
                for (int m=1;m<=np;m++) {
                    double d=wektor.x*(pont[m][0]-pont[imin][0])+wektor.y*(pont[m][1]-pont[imin][1])
                            +wektor.z*(pont[m][2]-pont[imin][2]);
                    if (d>1.e-11) lapos=0;
                    if (Math.abs(d)<1.e-11) {cikl.ind[0]++; cikl.ind[cikl.ind[0]]=m;}
                }
                if (lapos==0) {System.out.println("wrong 1. face, sorry"); jo=0;}
            }
            // A normal perpendicular to the projection direction also rejects the attempt.
            if (Math.abs(wektor.x*xw+wektor.y*yw+wektor.z*zw)<1.e-10) jo=0;
            if (talalt==0) jo=0;
            if (jo==0) {
                // Each rejected attempt shifts xw by 0.002 and yw by 0.001 and moves zw 0.001
                // further from zero, so zw keeps its sign.
                xw=xw+0.002;
                yw=yw+0.001;
                if (zw>0.) zw=zw+0.001;
                else zw=zw-0.001;
                proba=proba+1;
            }
        }
        // The loop allows up to 20 attempts; the program exits only if none of them found a face.
        if (jo==0) {
            System.out.println(" no face found, sorry ");
            // System.exit ends the whole program, not only this method.
            System.exit(0);
        }
        // Face 1 follows the order egylap needs: nf and lapnorm are set first, then egylap runs,
        // then ne and lnc grow by the pruned point count.
        nf=1;
        lapnorm[1][0]=wektor.x;
        lapnorm[1][1]=wektor.y;
        lapnorm[1][2]=wektor.z;
        System.out.println();
        egylap(cikl);
        cikl=getCikl();
        ne=ne+cikl.ind[0];
        lnc[nf]=cikl.ind[0];
        // lapkel holds the face's last edge, where the next search for an unpaired edge begins.
        lapkel[1]=ne;
        // Each pass first pairs edges: two edges match when they share both endpoints in either
        // order, and each gets the other's index. Then one unpaired edge is picked and a new face
        // is built across it, until no such edge is left or hiba stops the loop.
        while (kesz==0) {
            // élpárok összekapcsolása
            for (int e=1;e<=ne;e++)
                if (elnk[e]<=0)
                    for (int f=e+1;f<=ne;f++)
                        if ((evp1[e]==evp1[f] || evp1[e]==evp2[f]) && (evp2[e]==evp1[f] || evp2[e]==evp2[f]))
                        {elnk[e]=f; elnk[f]=e;}
            // párosítatlan él keresése, először az utolsó lapon
            int lepes=0;
            // The walk starts at face nf's lapkel edge and follows enext for at most lnc[nf]+1
            // steps, stopping at the first unpaired edge.
            int el=lapkel[nf];
            for (;elnk[el]>0 && lepes<=lnc[nf];lepes++,el=enext[el]) {}
            if (lepes>lnc[nf] || elnk[el]>0) {
                int e;
                // Fallback: el becomes the highest-numbered unpaired edge anywhere. The loop
                // always leaves e at ne+1, so kesz is set exactly when el is still paired, meaning
                // no unpaired edge remains.
                for (e=1;e<=ne;e++) if (elnk[e]<=0) el=e;
                if (e>ne && elnk[el]>0) kesz=1;
            }
            if (kesz==0) {
                // The next face is a supporting plane through the edge's ends ea and eb and one
                // more point kp.
                int ea=evp1[el];
                int eb=evp2[el];
                int uj=0;
                int kp=1;
                wektor1.x=lapnorm[nf][0];
                wektor1.y=lapnorm[nf][1];
                wektor1.z=lapnorm[nf][2];
                // Candidates are tried in index order, and the first plane that passes every test
                // is used.
                while (kp<=np) {
                    if (kp==ea || kp==eb) {kp++; continue;}
                    wektor=normvek(ea,kp,eb);
                    // The sign from normvek depends on argument order, so the normal is flipped
                    // here to point away from the centroid.
                    if (wektor.x*(cg[0]-pont[ea][0])+wektor.y*(cg[1]-pont[ea][1])+wektor.z*(cg[2]-pont[ea][2])>0.)
                    { wektor.x=-wektor.x;wektor.y=-wektor.y;wektor.z=-wektor.z;}
                    int jolap=1;
                    // The outside tolerance here is 3e-10, looser than the 5e-11 used for the
                    // first face.
                    if (wektor.x*wektor.x+wektor.y*wektor.y+wektor.z*wektor.z<1.e-10) {
                        jolap=0;
                        System.out.println("0 face, sorry");
                    } else {
                        // minden pont a sík belső oldalán legyen
                        for (int m=1;m<=np;m++)
                            if (wektor.x*(pont[m][0]-pont[ea][0])+wektor.y*(pont[m][1]-pont[ea][1])
                                    +wektor.z*(pont[m][2]-pont[ea][2])>3.e-10) jolap=0;
                    }
                    if (jolap!=1) {kp++; continue;}
                    // már meglévő lap síkja nem lehet
                    int ujlap=1;
                    for (int iii=1;iii<=nf;iii++) {
                        // A plane counts as existing face iii when the unit normals are parallel
                        // (dot product +-1 within 1e-13) and that face's first three cycle points
                        // lie within 3e-9 of it. This keeps the face that already holds the edge
                        // from being chosen again.
                        if ((Math.abs((wektor.x*lapnorm[iii][0]+wektor.y*lapnorm[iii][1]+ wektor.z*lapnorm[iii][2])-1.)<1.e-13) ||
                                (Math.abs((wektor.x*lapnorm[iii][0]+wektor.y*lapnorm[iii][1]+ wektor.z*lapnorm[iii][2])+1.)<1.e-13)) {
                            int lapm1=lapcikl[iii][1];
                            int lapm2=lapcikl[iii][2];
                            int lapm3=lapcikl[iii][3];
                            double kxx1=wektor.x*(pont[lapm1][0]-pont[ea][0])
                                    + wektor.y*(pont[lapm1][1]-pont[ea][1])
                                    + wektor.z*(pont[lapm1][2]-pont[ea][2]);
                            double kxx2=wektor.x*(pont[lapm2][0]-pont[ea][0])
                                    + wektor.y*(pont[lapm2][1]-pont[ea][1])
                                    + wektor.z*(pont[lapm2][2]-pont[ea][2]);
                            double kxx3=wektor.x*(pont[lapm3][0]-pont[ea][0])
                                    + wektor.y*(pont[lapm3][1]-pont[ea][1])
                                    + wektor.z*(pont[lapm3][2]-pont[ea][2]);
                            if(Math.abs(kxx1)<3.e-9 && Math.abs(kxx2)<3.e-9 && Math.abs(kxx3)<3.e-9 ) ujlap=0;
                        }
                    }
                    if (ujlap!=1) {kp++; continue;}
                    uj=kp;
                    break;
                }
                // With no candidate, the search leaves kp at np+1, so the check at the end sets
                // kesz and the loop stops.
                if (uj==0) {
                    hiba=1;
                    System.out.println(" error in face, sorry "+uj);
                } else {
                    int lapos=1;
                    // cikl is cleared in slots 0..99 and refilled with every point within 5e-10 of
                    // the new plane.
                    for (int m=0;m<=99;m++) cikl.ind[m]=0;
                    for (int m=1;m<=np;m++) {
                        double d=wektor.x*(pont[m][0]-pont[ea][0])+wektor.y*(pont[m][1]-pont[ea][1])
                                +wektor.z*(pont[m][2]-pont[ea][2]);
                        if (d>5.e-10) lapos=0;
                        if (Math.abs(d)<5.e-10) {cikl.ind[0]++; cikl.ind[cikl.ind[0]]=m;}
                    }
                    // A point more than 5e-10 outside sets hiba, and no face is added.
                    if (lapos==0) hiba=1;
                    else if (kesz==0 && hiba==0) {
                        // New face
                        nf=nf+1;
                        lapnorm[nf][0]=wektor.x;
                        lapnorm[nf][1]=wektor.y;
                        lapnorm[nf][2]=wektor.z;
                        egylap(cikl);
                        cikl=getCikl(); 
                        ne=ne+cikl.ind[0];
                        lnc[nf]=cikl.ind[0];
                        lapkel[nf]=ne;
                    }
                }
                // hiba is never reset inside the loop. Once it is set, no further face is added,
                // and the loop ends when a search finishes with kp at np or beyond.
                if (hiba==1 && kp>=np) kesz=1;
            }
        }
        System.out.println("completed");}

    // -------------------------------------------------------------------
    /**  négy pont burka: tetraéder rögzített lapokkal és élekkel   */
    public void burok4(){
        // Uses points 1-4 only: np is forced to 4, so any other points are left out of the hull.
        np=4;
        ne=12;
        nf=4;
        npki=4;
        for (int k=1;k<=4;++k){lnc[k]=3;lapatt[k]=1;}
        Vek v=new Vek();
        // Normals come from normvek on each face's cycle as listed, with no centroid flip as in
        // burok, so whether they point outward depends on where points 1-4 lie.
        v=normvek(1,3,2);
        lapnorm[1][0]=v.x;lapnorm[1][1]=v.y;lapnorm[1][2]=v.z;
        // lapkel is each face's first edge here (1, 4, 7, 10), while burok stores the last; the
        // enext ring reaches all three edges either way.
        lapkel[1]=1;
        lapcikl[1][1]=1;lapcikl[1][2]=3;lapcikl[1][3]=2;
        v=normvek(1,4,3);
        lapnorm[2][0]=v.x;lapnorm[2][1]=v.y;lapnorm[2][2]=v.z;
        lapkel[2]=4;
        lapcikl[2][1]=1;lapcikl[2][2]=4;lapcikl[2][3]=3;
        v=normvek(2,3,4);
        lapnorm[3][0]=v.x;lapnorm[3][1]=v.y;lapnorm[3][2]=v.z;
        lapkel[3]=7;
        lapcikl[3][1]=2;lapcikl[3][2]=3;lapcikl[3][3]=4;
        v=normvek(1,2,4);
        lapnorm[4][0]=v.x;lapnorm[4][1]=v.y;lapnorm[4][2]=v.z;
        lapkel[4]=10;
        lapcikl[4][1]=1;lapcikl[4][2]=2;lapcikl[4][3]=4;
        // élek: pár, 1. pont, 2. pont, következő él, lap
        elnk[ 1]= 6;evp1[ 1]=1;evp2[ 1]=3;enext[ 1]= 2;eface[ 1]=1;
        // Edges 1-3 ring face 1, 4-6 face 2, 7-9 face 3 and 10-12 face 4. Each partner runs the
        // opposite way, e.g. edge 1 (1->3) with edge 6 (3->1), and edge 3 (2->1) with edge 10
        // (1->2).
        elnk[ 2]= 7;evp1[ 2]=3;evp2[ 2]=2;enext[ 2]= 3;eface[ 2]=1;
        elnk[ 3]=10;evp1[ 3]=2;evp2[ 3]=1;enext[ 3]= 1;eface[ 3]=1;
        elnk[ 4]=12;evp1[ 4]=1;evp2[ 4]=4;enext[ 4]= 5;eface[ 4]=2;
        elnk[ 5]= 8;evp1[ 5]=4;evp2[ 5]=3;enext[ 5]= 6;eface[ 5]=2;
        elnk[ 6]= 1;evp1[ 6]=3;evp2[ 6]=1;enext[ 6]= 4;eface[ 6]=2;
        elnk[ 7]= 2;evp1[ 7]=2;evp2[ 7]=3;enext[ 7]= 8;eface[ 7]=3;
        elnk[ 8]= 5;evp1[ 8]=3;evp2[ 8]=4;enext[ 8]= 9;eface[ 8]=3;
        elnk[ 9]=11;evp1[ 9]=4;evp2[ 9]=2;enext[ 9]= 7;eface[ 9]=3;
        elnk[10]= 3;evp1[10]=1;evp2[10]=2;enext[10]=11;eface[10]=4;
        elnk[11]= 9;evp1[11]=2;evp2[11]=4;enext[11]=12;eface[11]=4;
        elnk[12]= 4;evp1[12]=4;evp2[12]=1;enext[12]=10;eface[12]=4;
        System.out.println("completed");
    }
    // -------------------------------------------------------------------------
}
