package Model.com.SerialIO;

import Model.com.Lokal300EventObject;
import Model.com.Parameter.SerialParameterInterface;
import Model.com.SerialConnectionException;
import Model.com.SerialEventInterface;

import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import java.io.IOException;

/** Serielle Verbindung über die SerialIO-Bibliothek
 */
public class SerialIOConnection implements SerialIoPortEventListener {
    
    private SerialConfig serCfg;
    
    private SerialPortLocal sPort;    
    
    private StringBuffer dataBuffer;
    
    private SerialIoReaderThread bufferReader;
    
    private Object bufferMutex;
    
    private SerialEventInterface eventInterface;
    
    private boolean pushFlag;
    
    /** Erzeuge eine neue Verbindung mit den Standard-Einstellungen
     * Diese können über set-Methoden angepaßt werden
     * @param comPortName Name des zu begindenen Ports
     */
    public SerialIOConnection(String comPortName) {
        
        serCfg=new SerialConfig(comPortName);
        // These are table indices, not raw values: 7 is 9600 baud and 3 is 8 data bits, as in
        // SerialConfigWrapper.
        serCfg.setBitRate(7);
        serCfg.setDataBits(3);
        serCfg.setStopBits(0);
        serCfg.setParity(0);
        serCfg.setHandshake(0);
        
        sPort=new SerialPortLocal();
        
        dataBuffer=new StringBuffer();
        
        bufferMutex=new Object();
        pushFlag=false;
    }
    
    public SerialIOConnection(SerialConfig portConfig) {
        
        serCfg=portConfig;
        
        sPort=new SerialPortLocal();
        
        dataBuffer=new StringBuffer();
        
        bufferMutex=new Object();
        
        pushFlag=false;
    }
    
    public SerialIOConnection(SerialParameterInterface parameters) {
        // If parameters is null, serCfg stays null and openConnection throws "No parameter
        // available".
        this.serCfg = new SerialConfigWrapper(parameters).getSerialConfig();
        
        sPort=new SerialPortLocal();
        
        dataBuffer=new StringBuffer();
        
        bufferMutex=new Object();
        pushFlag=false;
    }
    
    /** Beendet eine Verbindung
     */    
    
    public void closeConnection(){
        // The reader is asked to stop and given at most 500 ms. If it is still alive after that,
        // the reference is cleared anyway.
        if(bufferReader!=null&&bufferReader.isAlive()){
            bufferReader.setStopThread(true);
            try
            {bufferReader.join(500);
             bufferReader=null;}
            catch(InterruptedException ex)
            {}
        }
        
        if(sPort!=null&&sPort.isOpen()){
            try{
                // Pending output is drained before close so written bytes are not dropped;
                // IOExceptions during close are swallowed, and a failed drain still closes.
                sPort.txDrain();
            }catch(IOException ex){
            }
            try{
                sPort.close();
            }catch(IOException ex){
            }
            
        }
    }
    
    /** Abfrage ob die Verbindung offen ist
     * @return true= geöffnet, false= geschlossen
     */
    
    public boolean isOpen(){
        if(sPort!=null){
            return sPort.isOpen();
        }else
        {return false;}
    }
    
    /** Funktion zum öffnen einer Verbindung
     * Bei Fehlschlagen wird eine Exception geworfen
     */
    
    public void openConnection()throws SerialConnectionException{
        
        if(sPort!=null){
            if(serCfg!=null){
                
                //sicherstellen das noch kein Reader aktiv ist
                
                if(bufferReader!=null&&bufferReader.isAlive()){
                    bufferReader.setStopThread(true);
                    try
                    {bufferReader.join(500);
                     bufferReader=null;}
                    catch(InterruptedException ex)
                    {}
                }
                
                //Reader starten
                
                bufferReader=new SerialIoReaderThread(sPort,this);
                
                // The config must be set before open(), because open() uses it.
                sPort.setConfig(serCfg);
                try{
                    sPort.open();
                    sPort.setDTR(true);
                    sPort.txDrain();
                    sPort.rxFlush();
                    sPort.txFlush();
                    // The receive and transmit timeouts are set after the buffers are flushed and
                    // before the reader starts.
                    sPort.setTimeoutRx(40);
                    sPort.setTimeoutTx(10);
                    bufferReader.start();
                    
                }catch(IOException ex){
                    // On any failure the port is closed again, so a failed open leaves no port
                    // half open.
                    closeConnection();
                    throw new SerialConnectionException("Settings fail on SerialPort!");
                }
                
                
            }else{
                closeConnection();
                throw new SerialConnectionException("No parameter available for the SerialPort!");
            }
            
        }else{
            throw new SerialConnectionException("No SerialPort-Object available!");
        }
        
    }
    
    /** Verarbeitet die eingehenden Daten der Verbindung
     *
     *
     * @param serialPortEvent SerialPortEvent-Objekt, enthält die eingehende Daten
     */
    @Override
    public void serialEvent(SerialIoPortEvent serialPortEvent){
        if(serialPortEvent.getBuffer()!=null){
            parseBuffer(serialPortEvent.getBuffer());
        }else{
            // A null buffer clears dataBuffer, so getDataBuffer can return null afterwards.
            synchronized(bufferMutex){
                dataBuffer=null;
            }
        }
    }
    
    //schreibt die Daten in den Port
    public void writeData(byte[] buf)throws IOException{
        if(sPort!=null&&sPort.isOpen()){
            if(bufferReader!=null&&bufferReader.isAlive()){
                
                // Holding the reader mutex stops the reader loop while the port is flushed,
                // written and given 100 ms to answer. pushFlag is false during the write and true
                // again after it.
                synchronized(bufferReader.getMutex()){
                    pushFlag=false;
                    try{
                        sPort.rxFlush();
                        sPort.txFlush();
                        sPort.putData(buf);
                        sPort.txDrain();
                        Thread.sleep(100);
                        
                    }catch(Exception ex){
                        // Any failure, including an interrupted sleep, reaches the caller as an
                        // IOException.
                        throw new IOException(ex.getMessage());
                    }
                    pushFlag=true;
                }
                
            }else{
                // With no running reader there is no mutex to hold and no 100 ms pause.
                sPort.rxFlush();
                sPort.txFlush();
                sPort.putData(buf);
                sPort.txDrain();
            }
        }
    }    
    
    /** Liefert die zuletzt eingegangenen Daten
     * @return zuletzt eingegangenen Daten
     */
    
    public StringBuffer getDataBuffer(){
        // Returns the live buffer, which the next parse clears and refills; it is null after an
        // empty event.
        return dataBuffer;
        
    }
    
    //parst den übergebenen Buffer in String um
    private void parseBuffer(byte[] buffer){
        //Filtert die Daten
        synchronized(bufferMutex){
            // Masking with 0xFF maps each byte to a char from 0 to 255, so byte -1 becomes char
            // 255 instead of a negative code.
            char[] tmp = new char[buffer.length];
            for (int i=0;i <buffer.length;i++)
            {
                tmp[i] = (char) (buffer[i] & 0xFF);
            }
            
            
                      
            if(dataBuffer==null){
                dataBuffer=new StringBuffer(new String(tmp));
            }else{
                // The buffer is replaced, not extended: it holds only the last received block.
                dataBuffer.delete(0,dataBuffer.length());
                dataBuffer.append(new String(tmp));
            }
            
            
        }
        if(eventInterface!=null){
            // After each event the connection is reopened and the init loop starts again.
            // dataBuffer is read outside the lock here.
            eventInterface.sereialEventRecived(new Lokal300EventObject(this, dataBuffer.toString()));
            initPrinting();
        }
    }    
    
    /**
     * Reopening the port drops any data still waiting. The loop below then sends four init bytes
     * every 100 ms or more until pushFlag turns false or the reader of this opening has stopped,
     * that is until the port is closed or reopened.
     */
    public void initPrinting(){
        if(isOpen()){
            closeConnection();//evtl. bot daten löschen
            if(!isOpen()){
                try{
                    
                    openConnection();
                }catch(SerialConnectionException ex){
                    if(eventInterface!=null){
                        eventInterface.fireSerialConnectionException(ex);
                    }
                }
            }
       }         
        
        if(isOpen()){
            pushFlag=true;
            // Each call starts another sending thread. An earlier one ends with the reader it was
            // started with.
            final SerialIoReaderThread reader=bufferReader;
            final Thread runThread=new Thread(
                    new Runnable(){
                        public void run(){
                            
                            //write init data
                            
                            byte[] b={(byte)200,(byte)205,(byte)206,(byte)207};
                            while(pushFlag&&reader.isAlive()){
                                try{
                                    writeData(b);
                                }catch(IOException ex){
                                    if(eventInterface!=null){
                                        eventInterface.fireIOException(ex);
                                    }
                                    return;
                                }
                                try{Thread.sleep(100);
                                }catch(InterruptedException ex){
                                    if(eventInterface!=null){
                                        eventInterface.fireIOException(new IOException(ex.getMessage()));
                                    }
                                    return;
                                }
                                
                            }
                        }
                    });
            
            runThread.start();
            
        }
        
        
    }
    public void setSerialEventInterface(SerialEventInterface eventInterface){
        this.eventInterface=eventInterface;
    }
    
    public SerialEventInterface getSerialEventInterface(){
        return eventInterface;
    }
    
}
