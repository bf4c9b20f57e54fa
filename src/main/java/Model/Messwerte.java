package Model;

/**
* Klasse mit allen wichtigen Messeingaben. Tiefpasswerte,
* Hochpasswerte, etc.
*/
public interface Messwerte
{
    /**Tiefpassmoeglichkeiten*/
    public static final int[] TIEFPAESSE =
    {
        35,50,100,180,280,400,500,600,700,800,900,1000,1200,1500,2000,3500,
    };
    /**Hochpassmoeglichkeiten*/
    public static final int[] HOCHPAESSE =
    {
        1,16,80,120,180,250,350,450,600,750,800,900,1000,1200,1400,1600,
    };
    /**Moegliche Durchmesser*/
    public static final int[] DURCHMESSER =
    {
        10,12,20,25,32,38,40,50,65,70,80,100,125,150,200,250,300,400,500,600,700,800,900,
    };
    /**Mögliche Zeitfenster Werte*/
    public static final int[] ZEITFENSTER =
    {
        20,40,80,160,320,640,1280,2560,
    };
    /**Erfassungszeiten für den Integralwert (s)*/
    public static final double[] ERFASSUNGSZEITEN =
    {
        0.02048,0.04096,0.08192,0.16384,0.32768,0.65536,1.31072,2.62144,
    };
    /**Schallgeschwindigkeiten  [Material][Durchmesser]*/
    public static final int[][] SCHALLGESCHWINDIGKEITEN =
    {
        {1380,1380,1370,1365,1365,1350,1350,1335,1309,1270,1251,1235,1215,1200,1180,1130,1105,1040,1030,1010,980,940,920,900},//Stahl
        {1390,1390,1385,1375,1375,1360,1350,1340,1330,1315,1300,1280,1260,1245,1230,1220,1190,1170,1150,1130,1110,1100,1080,1050},//Duktiler Guss
        {1140,1140,1140,1140,1140,1140,1140,1140,1140,1140,1140,1140,1140,1140,1140,1140,1120,1120,1120,1030,1030,1030,1030,1000},//Guss zementiert
        {1330,1330,1325,1325,1320,1320,1315,1310,1305,1300,1290,1270,1260,1240,1220,1180,1150,1129,1100,1082,1077,1053,1051,1033},//Grauguss
        {1375,1370,1310,1310,1300,1284,1280,1250,1230,1215,1200,1150,1120,1100,1080,1050,1030,1000,980,950,930,910,880,840},//Asbestzement
        {1190,1190,1150,1120,1100,1085,1080,1050,1000,950,900,900,840,820,820,820,800,800,800,800,800,800,800,800},//Blei
        {1320,1270,1200,1180,1120,1010,970,970,970,940,940,900,900,900,870,870,850,850,830,830,800,800,800,800},//Kupfer
        {1340,1340,1330,1330,1330,1320,1320,1320,1300,1280,1260,1260,1230,1230,1200,1200,1190,1170,1170,1170,1150,1150,1140,1140},//Glasfaser
        {340,340,335,335,330,327,323,320,315,310,300,300,295,295,280,280,275,275,270,270,265,265,265,265},//PE hart
        {285,285,280,275,275,270,265,265,260,255,250,250,245,240,235,235,235,230,230,230,230,220,220,220,220},//PE weich
        {450,450,450,450,450,440,440,440,430,430,430,420,420,400,400,390,390,390,380,380,380,370,370,370},//PVC 6
        {510,510,510,510,500,500,500,500,500,490,490,490,480,480,480,460,460,460,450,450,450,450,450,450},//PVC 9
        {570,570,570,570,560,560,560,560,560,550,550,550,540,540,530,530,530,520,520,520,520,520,510,510},//PVC 12
    };
    /**Materialkeys aller Materialien im Programm*/
    public static final String[] MATERIAL_NAMEN_LANG_KEYS =
    {
        "MatNameKeyStahl",
        "MatnameKeyDuckGuss",
        "MatnameKeyGussGZem",
        "MatnameKeyGrauguss",
        "MatnameKeyAsbestzement",
        "MatnameKeyBlei",
        "MatnameKeyKupfer",
        "MatnameKeyGlasfiber",
        "MatnameKeyPeHart",
        "MatnameKeyPeWeich",
        "MatnameKeyPVC6",
        "MatnameKeyPVC9",
        "MatnameKeyPVC12",
    };

}
