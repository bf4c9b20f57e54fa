/*
 * Builds a panel with a tree of JAR files and the main attributes of their manifests. After the
 * layout is set up, getJarInfos goes through the class path and passes each entry that is a file
 * to addJarNodeToTree. When the class path has fewer than two entries, the tree is cleared and
 * every JAR below the working directory is used instead. Each JAR hangs under a category node
 * named after its parent folder; these nodes are reused through treeNodes, and each JAR gets one
 * leaf per manifest attribute. Read failures are logged through ProgramProperties and the scan
 * goes on.
 */
package Model.Utilitie;

import Model.Language.LocationTransform;
import Model.Properies.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * 
 * <p>Klasse um Infos aus dem Manifest von Jar Dateien zu ziehen</p>
 * 
 * 
 */
public class JarManifestReader extends JPanel implements ActionListener {    
    /**
     * Kategoriebaum für die Jar Bibliotheken 
     */ 
    private JTree tree;
    /**
     * Kategorieknoten je Verzeichnis, in dem Jar Dateien liegen
     */ 
    private Vector<CategoryTreeNode> treeNodes;
    private JButton btClose;
    /**
     * Dialog closed by the button. It is null with the first two constructors, and then the button
     * does nothing.
     */
    private JDialog owner;

    /**
     * The constructors differ only in double buffering and owner, and all of them call jbInit. An
     * exception is logged rather than thrown, which can leave the panel partly built.
     */
    public JarManifestReader() {                
        try {
            jbInit();
        } catch (Exception ex) {            
           ProgramProperties.getInstance().loggException("JarManifestReader JarManifestReader Methode",ex );
        }
    }

    public JarManifestReader(boolean isDoubleBuffered) {
        super(isDoubleBuffered);        
        try {
            jbInit();
        } catch (Exception ex) {            
           ProgramProperties.getInstance().loggException("JarManifestReader JarManifestReader Methode",ex );
        }                
    }
    
    public JarManifestReader(JDialog owner){
        super();   
        this.owner = owner;
        try {
            jbInit();
        } catch (Exception ex) {            
           ProgramProperties.getInstance().loggException("JarManifestReader JarManifestReader Methode",ex );
        }
    }
    
    public JarManifestReader(boolean isDoubleBuffered, JDialog owner){
        super(isDoubleBuffered);
        this.owner = owner;
        try {
            jbInit();
        } catch (Exception ex) {            
           ProgramProperties.getInstance().loggException("JarManifestReader JarManifestReader Methode",ex );
        }                 
    }

    /**
     * Builds the root, the scroll pane and the close button, then fills the tree. expandRow(0)
     * comes last so the root shows the folder categories once they exist.
     */
    private void jbInit() throws Exception {
        this.treeNodes = new Vector<CategoryTreeNode>();
        this.setLayout(new BorderLayout());
        this.tree = new JTree(new DefaultMutableTreeNode("Bibliotheken"));
        this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);        
        this.tree.setRootVisible(true);
        this.tree.setShowsRootHandles(true);
        JScrollPane treeView = new JScrollPane(tree);
        JPanel buttonPan = new JPanel(new FlowLayout(FlowLayout.CENTER));
        // The button label is looked up under a language key, with a German fallback text.
        String tmp = LocationTransform.getInstance().getLangValue("PrintPreviewDialogCloseButton", "Schließen");
        this.btClose = new JButton(tmp);
        this.btClose.addActionListener(this);
        buttonPan.add(btClose);
        
        this.add(treeView, BorderLayout.CENTER);        
        this.add(buttonPan, BorderLayout.SOUTH);        
        this.getJarInfos();
        this.tree.expandRow(0);
    }
    
    private void getJarInfos(){
        String classDir = System.getProperty("java.class.path");
        if (classDir != null) {
            // The class path is split on the system's separator, ";" on Windows and ":" elsewhere.
            StringTokenizer tok = new StringTokenizer(classDir, File.pathSeparator);
            int tokenCount = tok.countTokens();//wenn 1 oder 0 sind die Packete eigentlich in einer jar, bei Entwicklertool Vaterklasse mit ; von deren Pfad getrennt
            while (tok.hasMoreTokens()) {
                String path = tok.nextToken();
                try {                    
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {                        
                        this.addJarNodeToTree(file);
                    }
                } catch (Exception e) {                    
                   ProgramProperties.getInstance().loggException("getJarInfos getJarInfos Methode",e );                    
                }
            }
            // Zero or one entry usually means a single JAR or folder. The first-pass results are
            // dropped, clearing the root children and treeNodes together so the two stay in step.
            // For example, a class path of "app.jar" gives one token, so app.jar is added, removed
            // again, and every .jar below user.dir is listed instead.
            if (tokenCount<2){
                DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)tree.getModel().getRoot();
                rootNode.removeAllChildren();            
                this.treeNodes.clear();
                String workDir = System.getProperty("user.dir");
                if (workDir != null) {                
                    Vector<File> jarFiles = getFileList(workDir);
                    if (!jarFiles.isEmpty()) {
                        // Each JAR is tried on its own, so one unreadable file does not stop the
                        // rest.
                        for (int i=0;i<jarFiles.size();i++) {                        
                            try {
                                addJarNodeToTree(jarFiles.get(i));
                            } catch (Exception e) {                                    
                               ProgramProperties.getInstance().loggException("getJarInfos getJarInfos Methode",e );                                   
                            }                        
                        }                    
                    }
                }
            }
        }
    }
    
    /**
     * JARs without a manifest are skipped. A file that is not a valid JAR makes the JarFile
     * constructor throw to the caller, which logs it.
     */
    private void addJarNodeToTree(File file) throws Exception{
        if (file==null){
            return;
        }
        // The jar is closed also when reading the manifest throws.
        try (JarFile jarfile = new JarFile(file)) {
            if (jarfile!=null&&jarfile.getManifest()!=null){            
                Manifest manifest = jarfile.getManifest();    
                Attributes map = manifest.getMainAttributes();                                
                // Each main attribute becomes one "key: value" line in JarInfo.
                Iterator<Object> iter = map.keySet().iterator();                                
                JarInfo jarInfo = new JarInfo(file);                            
                while (iter.hasNext()) {
                    Object object = iter.next();                                
                    String key = object.toString();                                                                                                                                                        
                    String value = map.get(object).toString();                                                                
                    jarInfo.add(key+": "+value);
                }                            
                DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)tree.getModel().getRoot();
                // Category nodes compare by folder name, so contains and indexOf find an existing
                // category and the new node is discarded. For example, lib/a.jar and
                // other/lib/b.jar both end up under "lib".
                CategoryTreeNode tempNode = new CategoryTreeNode(file.getParentFile().getName());            
                if (!this.treeNodes.contains(tempNode)) {
                    this.treeNodes.add(tempNode);                
                    rootNode.add(tempNode);
                } else {
                    int index = this.treeNodes.indexOf(tempNode);
                    tempNode = this.treeNodes.get(index);                
                }                                           
                // The JAR node is labeled with the file name through JarInfo.toString and gets one
                // leaf per attribute line.
                DefaultMutableTreeNode chiledNode = new DefaultMutableTreeNode(jarInfo);
                Enumeration<String> elements = jarInfo.getInfo().elements();
                while (elements.hasMoreElements()) {
                    chiledNode.add(new DefaultMutableTreeNode(elements.nextElement()));
                }            
                // Adding through CategoryTreeNode.add raises its counter, so the label reads like
                // "lib / 3".
                tempNode.add(chiledNode);                            
            }
        }
    }
    
    /**
     * Collects files whose names end in .jar, ignoring case, in path and every subdirectory below
     * it. The filter lets directories through, and the loop recurses into them and keeps plain
     * files. The result is empty when path cannot be listed.
     */
    private Vector<File> getFileList(String path) {        
        Vector<File> jarFiles = new Vector<File>();
        File f = new File(path);        
        File fileArray[] = f.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                if (pathname.isDirectory()) {
                    return true;
                } else if (pathname.getName() != null && pathname.getName().toLowerCase().endsWith(".jar")) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        //JAR files and subdirectories, or null if path is not a readable directory
        if (fileArray != null) {
            for (int i = 0; i < fileArray.length; i++) {                                
                File subfile = fileArray[i];                
                if (subfile.isDirectory()) {
                    try{
                    // Exceptions from a subfolder are swallowed, so one failing subtree leaves the
                    // rest of the list intact.
                    Vector<File> subJarFiles = getFileList(subfile.getPath());
                    jarFiles.addAll(subJarFiles);                        
                    }catch (Exception e){                        
                    }
                }else if (subfile.isFile()){
                    jarFiles.add(subfile);
                }
            }
        }
        return jarFiles;
    }

    /**
     * Reacts only to the close button.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource()==this.btClose){
            if (this.owner!=null){
                this.owner.dispose();
            }
        }
    }
    
    /**
     * Folder-level node whose label adds the number of children added through add.
     */
    public class CategoryTreeNode extends DefaultMutableTreeNode {

        private String folderName;
        /**
         * Counts only calls to add, so calling insert or removing children leaves it unchanged.
         */
        private int elementsCount;

        public CategoryTreeNode(Object userObject) {
            super(userObject);
            // userObject must not be null, and its text serves as both label and identity.
            this.folderName = userObject.toString();
        }

        public void add(MutableTreeNode newChild) {
            super.add(newChild);
            this.elementsCount++;
        }

        public String toString() {
            return folderName + " / " + this.elementsCount;
        }

        /**
         * Nodes are equal when both are CategoryTreeNode objects of the same outer panel with
         * equal folder names. The child count plays no part.
         */
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            final CategoryTreeNode other = (CategoryTreeNode) obj;
            if (!this.getOuterType().equals(other.getOuterType()))
                return false;
            if (this.folderName == null) {
                if (other.folderName != null)
                    return false;
            } else if (!this.folderName.equals(other.folderName))
                return false;
            return true;
        }

        private JarManifestReader getOuterType() {
            return JarManifestReader.this;
        }
    }

    /**
     * Pairs a JAR file with its manifest lines and serves as the user object of the JAR's tree
     * node, so toString gives its label.
     */
    public class JarInfo{
        private File jarName;
        private Vector<String> info;

        public JarInfo(File jarName){
            this.jarName = jarName;
            this.info = new Vector<String>();
        }

        public File getJarName() {
            return jarName;
        }

        /**
         * Returns the vector itself, which addJarNodeToTree reads to build the leaves.
         */
        public Vector<String> getInfo() {
            return info;
        }

        /**
         * Appends one line, and Vector.add always returns true.
         */
        public boolean add(String e) {
            return info.add(e);
        }
        
        public String toString(){
            return this.jarName.getName();
        }        
    }
}
