/*
 * Polls a SerialPortLocal, collects the incoming bytes in sendingBuffer and hands them to the
 * listener as one SerialIoPortEvent once loopTimeout ms (500 by default) pass with no new byte.
 * Reading and delivery run inside a lock on mutex. SerialIOConnection.writeData takes the same
 * lock, so a write never overlaps a read cycle. The loop ends when setStopThread(true) is called.
 * While the port is closed it sleeps 200 ms per pass.
 */
package Model.com.SerialIO;

import Model.Utilitie.DruloUtilities;

import Serialio.SerInputStream;
import Serialio.SerialPortLocal;

import java.io.IOException;
import java.util.Date;

public class SerialIoReaderThread extends Thread{
    
    private SerialPortLocal sPort;
    
    private SerialIoPortEventListener eventListener;
    
    private SerInputStream in;
    
    /**
     * The Integer serves only as a lock object and is handed out through getMutex.
     */
    private Integer mutex;
    
    /**
     * Checked once per pass of the loop. It is also set when no input stream can be opened, so the
     * loop then never runs.
     */
    private boolean stopThread;
    
    /**
     * The bytes gathered since the last delivery; null means nothing is pending.
     */
    private byte[] sendingBuffer;
    
    private int loopTimeout;
    
    
    
    /**
     * Without a listener, bytes keep piling up in sendingBuffer until setEventListener supplies
     * one.
     */
    public SerialIoReaderThread(SerialPortLocal sPort){
        super();
        this.sPort=sPort;
        stopThread=false;
        mutex=new Integer(0);
        loopTimeout=500;
    }
    
    public SerialIoReaderThread(SerialPortLocal sPort,SerialIoPortEventListener eventListener) {
        super();
        this.sPort=sPort;
        stopThread=false;
        this.eventListener=eventListener;
        mutex=new Integer(0);
        loopTimeout=500;
    }
    
    @Override
    public void run(){
        // Starting at 0 makes the first idle check pass at once. With no buffer yet, nothing is
        // sent.
        long timeStart=0;
        int tmpCount=0;
        
        try{
            in =new SerInputStream(sPort);
        }catch(IOException ex){
            stopThread=true;
            
        }
        
        //start abfrageschleife
        //schau in den Kopf
        while(!stopThread){
            
            if(sPort!=null&&sPort.isOpen()){
                
                try{
                    synchronized(mutex){//Zuerst wird die Schnittstelle auf eingehende Zeichen geprüft
                        // The exact number of bytes available decides the size of the new array.
                        if((tmpCount=in.available())>0){//wenn zeichen kommen,
                            
                            //prüfe of schon eingelesene Zeichen vorhanden sind
                            if(sendingBuffer==null){
                                sendingBuffer=new byte[tmpCount];
                                in.read(sendingBuffer);
                            }else{
                                byte[] tmpBuf=new byte[tmpCount];
                                in.read(tmpBuf);
                                // The new bytes are joined with the earlier ones by
                                // DruloUtilities.connectArrays, so one message may arrive over
                                // several passes.
                                sendingBuffer=DruloUtilities.connectArrays(sendingBuffer, tmpBuf);
                            }
                            
                            // Each arrival restarts the idle timer, so delivery waits for a pause
                            // of loopTimeout ms.
                            timeStart=new Date().getTime();//determiniert die Zeit wo zuletzt eingelesen wurde
                        
                            // A buffer that starts with "PC-" and ends with "OP" is taken as
                            // complete; the shortest match is the 5 bytes "PC-OP". Moving
                            // timeStart back by loopTimeout makes the next pass without new data
                            // deliver it. For example, with 500 ms and an arrival at t=1000,
                            // timeStart becomes 500, and a pass at 1001 finds 501 > 500.
                            if(sendingBuffer!=null&&sendingBuffer.length>2&&sendingBuffer[0]=='P'&&sendingBuffer[1]=='C'
                                        &&sendingBuffer[2]=='-'&&sendingBuffer[sendingBuffer.length-1]=='P'
                                            &&sendingBuffer[sendingBuffer.length-2]=='O'){
                                timeStart-=loopTimeout;
                            //eine timeout anpassung soll ermöglichkeit werden
                            }
                            
                            
                        //wenn nichts kommt, schau auf die zeit seit zuletzt was reinkam        
                        }else if(new Date().getTime()-timeStart>loopTimeout){
                            tmpCount=0;
                            
                            //Prüfe ob ein EventListener vorhanden ist
                                if(eventListener!=null&&sendingBuffer!=null){
                                    
                                    //wenn was im buffer steht wird das event gefeuert
                                    eventListener.serialEvent(new SerialIoPortEvent(this,sendingBuffer.length,sendingBuffer));
                                    // The listener gets this array itself. Clearing the field
                                    // makes the next bytes start a new array.
                                    sendingBuffer=null;
                                    
                                }
                            
                        }
                    }
                    
                }catch(IOException ex){//wenn eine Exception geworfen wurde, wird der Puffer nicht abgeschickt
                    // On a read error the pending bytes are dropped and never delivered.
                    sendingBuffer=null;
                    tmpCount=0;
                }
                
            }else{
                // A closed port is polled again every 200 ms until it opens or the thread is
                // stopped.
                try{Thread.sleep(200);
                }catch(InterruptedException ex){
                    
                    // An interrupt also drops the pending bytes, but the loop keeps running.
                    sendingBuffer=null;
                    tmpCount=0;
                    
                }
            }
        }
    }
    
    
    
    public void setStopThread(boolean stopThread){
        this.stopThread=stopThread;
    }
    
    
    public void setEventListener(SerialIoPortEventListener eventListener){
        this.eventListener=eventListener;
    }
    
    /**
     * Read on every pass, so a new value applies to the next idle check and to the "PC-" shortcut.
     */
    public void setLoopTimeout(int milliSeconds){
        this.loopTimeout=milliSeconds;
    }
    
    
    
    
    public boolean isStopThread(){
        return stopThread;
    }
    
    public SerialIoPortEventListener getEventListener(){
        return eventListener;
    }
    
    /**
     * SerialIOConnection.writeData locks this object for its flush, write and 100 ms sleep, which
     * blocks the reader's polling for that time.
     */
    public Integer getMutex(){
        return mutex;
    }
    
    public int getLoopTimeout() {
        return loopTimeout;
    }
    
    
    
}
