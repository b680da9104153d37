package app.ftp

import org.apache.ftpserver.FtpServer
import org.apache.ftpserver.command.AbstractCommand
import org.apache.ftpserver.command.CommandFactoryFactory
import org.apache.ftpserver.ftplet.FtpRequest
import org.apache.ftpserver.impl.FtpIoSession
import org.apache.ftpserver.impl.FtpServerContext
import org.apache.ftpserver.impl.LocalizedFtpReply
import org.apache.ftpserver.FtpServerFactory
import org.apache.ftpserver.listener.ListenerFactory
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory
import org.apache.ftpserver.usermanager.impl.BaseUser
import org.apache.ftpserver.usermanager.impl.WritePermission
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.sftp.server.SftpFileSystemAccessor
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import org.apache.sshd.sftp.server.SftpSubsystemProxy
import java.nio.file.Path
import java.io.File

/** An FTP server (Apache FtpServer) and an SFTP server (Apache MINA SSHD) on 127.0.0.1 for tests. */
object FtpTestServers {
    const val USER = "photographer"
    const val PASSWORD = "secret"

    /**
     * The port is the one actually bound, because both servers are asked for port 0 and the system
     * picks a free one.
     */
    class Running(val port: Int, val stop: () -> Unit)

    /** NLST as common servers answer it: with a folder argument, each name comes with that folder; a missing folder is refused (450). */
    private class PathNlst : AbstractCommand() {
        override fun execute(session: FtpIoSession, context: FtpServerContext, request: FtpRequest) {
            // Clears the session's command state before the reply, as the server's own commands
            // do.
            session.resetState()
            val arg = request.argument ?: ""
            val dir = session.fileSystemView.getFile(arg.ifEmpty { "./" })
            // A missing folder closes the data connection that was prepared for the listing and
            // answers 450 without sending any names.
            if (!dir.isDirectory) {
                session.dataConnection.closeDataConnection()
                session.write(org.apache.ftpserver.ftplet.DefaultFtpReply(450, "No such file or directory"))
                return
            }
            // For example, the argument "shoot/" with an entry day1 lists as "shoot/day1"; with no
            // argument only "day1" is listed.
            val names = dir.listFiles().map { if (arg.isEmpty()) it.name else arg.trimEnd('/') + "/" + it.name }
            session.write(LocalizedFtpReply.translate(session, request, context, 150, "NLST", null))
            // The names are sent as lines ending in CRLF; the 150 reply goes before the transfer
            // and the 226 reply after it.
            session.dataConnection.openConnection().transferToClient(session.ftpletSession, names.joinToString("") { it + "\r\n" })
            session.dataConnection.closeDataConnection()
            session.write(LocalizedFtpReply.translate(session, request, context, 226, "NLST", null))
        }
    }

    fun ftp(root: File): Running {
        val factory = FtpServerFactory()
        // The server's default command set is kept, with only NLST replaced by PathNlst.
        factory.commandFactory = CommandFactoryFactory().apply { addCommand("NLST", PathNlst()) }.createCommandFactory()
        // The port is read from the listener only after server.start(), once the listener is
        // bound.
        val listener = ListenerFactory().apply { serverAddress = "127.0.0.1"; port = 0 }.createListener()
        factory.addListener("default", listener)
        val users = PropertiesUserManagerFactory().createUserManager()
        users.save(BaseUser().apply {
            name = USER; password = PASSWORD; homeDirectory = root.absolutePath
            // Write permission lets the client store files and make folders under root.
            authorities = listOf(WritePermission())
        })
        factory.userManager = users
        val server: FtpServer = factory.createServer()
        server.start()
        return Running(listener.port) { server.stop() }
    }

    fun sftp(root: File, work: File): Running {
        val server = SshServer.setUpDefaultServer()
        server.host = "127.0.0.1"
        server.port = 0
        // A host key is generated into work/host.key, away from the served root.
        server.keyPairProvider = SimpleGeneratorHostKeyProvider(File(work, "host.key").toPath())
        server.setPasswordAuthenticator { user, password, _ -> user == USER && password == PASSWORD }
        // As with OpenSSH's server, a trailing slash does not change which file a path names.
        val accessor = object : SftpFileSystemAccessor {
            // For example, "/shoot/day2/" resolves as "/shoot/day2", and "/" trims to empty, which
            // falls back to "/".
            override fun resolveLocalFilePath(subsystem: SftpSubsystemProxy, rootDir: Path, remotePath: String): Path =
                super.resolveLocalFilePath(subsystem, rootDir, remotePath.trimEnd('/').ifEmpty { "/" })
        }
        server.subsystemFactories = listOf(SftpSubsystemFactory.Builder().withFileSystemAccessor(accessor).build())
        // Remote paths resolve inside root, so "/" names the root folder itself.
        server.fileSystemFactory = VirtualFileSystemFactory(root.toPath())
        server.start()
        return Running(server.port) { server.stop(true) }
    }
}
